// Crystal facets: the refracted background, lit by two point lights.
precision mediump float;
uniform sampler2D uTexture;
uniform float uAlpha;
uniform vec3 uLightPos;
uniform vec3 uLightPos2;
varying vec2 vTexCoord;
varying vec3 vNormal;
varying vec3 vPosition;

void main() {
    vec3 normal = normalize(vNormal);
    float light = max(dot(normal, normalize(uLightPos - vPosition)), 0.0);
    float light2 = max(dot(normal, normalize(uLightPos2 - vPosition)), 0.0);
    vec4 color = texture2D(uTexture, vTexCoord);
    color.rgb = color.rgb * (0.8 + 0.2 * light) + vec3(0.25) * pow(light2, 16.0);
    gl_FragColor = vec4(color.rgb, color.a * uAlpha);
}
