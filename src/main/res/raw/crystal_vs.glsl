// Crystal facets: unit-circle vertices scaled by uRadius; the background is sampled where the
// refracted ray leaves the facet.
uniform mat4 uMVPMatrix;
uniform mat4 uInverseRotateMatrix;
uniform float uRadius;
uniform vec2 uDownPos;
uniform vec2 uSpaceInfo;
attribute vec3 aPosition;
attribute vec3 aNormal;
attribute vec2 aTexCoord;
varying vec2 vTexCoord;
varying vec3 vNormal;
varying vec3 vPosition;

void main() {
    vec3 position = aPosition * uRadius;
    vec3 normal = (uInverseRotateMatrix * vec4(aNormal, 0.0)).xyz;
    vec3 refracted = refract(vec3(0.0, 0.0, -1.0), normalize(normal), 0.66);
    vec2 offset = (uInverseRotateMatrix * vec4(position.xy, 0.0, 0.0)).xy + refracted.xy * uRadius * 0.3;
    vTexCoord = vec2(0.5, 0.5) + vec2(uDownPos.x, uDownPos.y) + vec2(offset.x, -offset.y) / uSpaceInfo;
    vNormal = normal;
    vPosition = position;
    gl_Position = uMVPMatrix * vec4(position, 1.0);
}
