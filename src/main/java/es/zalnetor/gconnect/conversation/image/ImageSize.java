package es.zalnetor.gconnect.conversation.image;

/**
 * The size an image is shown at, with the path of the image it was measured from.
 */
public final class ImageSize {

    private final int width;
    private final int height;
    private final String path;

    public ImageSize(int width, int height, String path) {
        this.width = width;
        this.height = height;
        this.path = path;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getPath() {
        return path;
    }

    /**
     * False when the image could not be measured (no positive size).
     */
    public boolean isValid() {
        return width > 0 && height > 0;
    }
}
