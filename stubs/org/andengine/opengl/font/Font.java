// Stand-in for AndEngine's Font: measures text with the real TTF through java.awt; loading loads its texture.
package org.andengine.opengl.font;

import java.awt.font.FontRenderContext;
import org.andengine.opengl.texture.ITexture;

public class Font {
    private final ITexture texture;
    private final java.awt.Font awtFont;
    private final FontRenderContext context;

    Font(ITexture texture, java.awt.Font awtFont, boolean antiAlias) {
        this.texture = texture;
        this.awtFont = awtFont;
        this.context = new FontRenderContext(null, antiAlias, true);
    }

    public void load() { texture.load(); }

    public float measureWidth(String text) { return (float) awtFont.getStringBounds(text, context).getWidth(); }

    public float getLineHeight() { return awtFont.getLineMetrics("A", context).getHeight(); }
}
