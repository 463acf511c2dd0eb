// Stand-in for AndEngine's VertexBufferObjectManager: nothing is buffered, it is only passed around.
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {}
