/*
 * Stand-in for the media engine's com.pritavik.RenderFrameDoneCallback: told when a renderer has
 * drawn a frame.
 */
package com.pritavik;

public interface RenderFrameDoneCallback {
    void done();
}
