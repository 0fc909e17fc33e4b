/*
 * One queued load: the asset path to read and the listener to notify.
 */
package net.mivorio.dev280448.app282315;

final class ImageRequest {
    final ImageLoader loader;
    public ImageLoadListener listener;
    public String url;

    private ImageRequest(ImageLoader loader) {
        this.loader = loader;
    }

    ImageRequest(ImageLoader loader, byte b) {
        this(loader);
    }
}
