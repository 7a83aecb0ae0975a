/*
 * Names four kinds of element in a render theme: theme, instruction, rule and style.
 */
package unnamed;

public enum RenderElementType {
    RENDER_THEME,
    RENDERING_INSTRUCTION,
    RULE,
    RENDERING_STYLE
}
