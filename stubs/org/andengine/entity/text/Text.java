// Stand-in for AndEngine's Text: a string in a font, sized by measuring it with that font.
package org.andengine.entity.text;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Text extends RectangularShape {
	private final CharSequence mText;

	public Text(final float pX, final float pY, final Font pFont, final CharSequence pText, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pFont.measureWidth(pText.toString()), pFont.getLineHeight());
		mText = pText;
	}

	@Override
	protected String describe() {
		return "Text \"" + mText + "\"";
	}
}
