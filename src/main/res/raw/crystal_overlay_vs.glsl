// Crystal frame: unit-circle vertices scaled by uRadius, with the frame texture coordinate.
uniform mat4 uMVPMatrix;
uniform float uRadius;
uniform vec2 uDownPos;
attribute vec3 aPosition;
attribute vec2 aTexCoord;
varying vec2 vTexCoord;

void main() {
    vTexCoord = aTexCoord;
    gl_Position = uMVPMatrix * vec4(aPosition * uRadius, 1.0);
}
