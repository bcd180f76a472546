package es.zalnetor.tu.request;

/**
 * Client configuration class
 *
 */
public final class ClientConfig {
    // String fields
    private String title;
    private String subtitle;
    private String iconUrl;
    private String linkUrl;
    
    // Integer fields
    private int width;
    private int height;
    
    // Float fields
    private float scaleX;
    private float scaleY;
    private float rotation;
    private float alpha;
    private float marginLeft;
    private float marginTop;
    private float padding;
    
    // Text appearance fields
    private String fontName;
    private int fontSize;
    private String colorHex;
    private boolean bold;
    private int maxLines;
    private int minLines;
    private int gravity;
    
    // 3D offset fields
    private float offsetX;
    private float offsetY;
    private float offsetZ;
    
    // Visual fields
    private float radius;
    private int zIndex;
    
    // State fields
    private final boolean enabled;
    /**
     * Only enabled is final, but no other field has a setter, so a built config keeps the values
     * the builder held at construction.
     */
    private boolean visible;
    private boolean clickable;
    private boolean animated;

    /**
     * Getters return stored values as they are: strings the builder never set are null, numbers 0
     * and flags false.
     */
    public final float getOffsetX() { return offsetX; }
    public final float getOffsetY() { return offsetY; }
    public final float getOffsetZ() { return offsetZ; }
    public final float getRadius() { return radius; }
    public final int getZIndex() { return zIndex; }
    public final boolean isEnabled() { return enabled; }

    public final String getTitle() { return title; }
    public final String getSubtitle() { return subtitle; }
    public final String getIconUrl() { return iconUrl; }
    public final String getLinkUrl() { return linkUrl; }
    public final int getWidth() { return width; }
    public final int getHeight() { return height; }
    public final float getScaleX() { return scaleX; }
    public final float getScaleY() { return scaleY; }
    public final float getRotation() { return rotation; }
    public final float getAlpha() { return alpha; }
    public final float getMarginLeft() { return marginLeft; }
    public final float getMarginTop() { return marginTop; }
    public final float getPadding() { return padding; }
    public final boolean isVisible() { return visible; }
    public final boolean isClickable() { return clickable; }
    public final String getColorHex() { return colorHex; }
    public final int getFontSize() { return fontSize; }
    public final String getFontName() { return fontName; }
    public final boolean isBold() { return bold; }
    public final int getMaxLines() { return maxLines; }
    public final int getMinLines() { return minLines; }
    public final int getGravity() { return gravity; }
    public final boolean isAnimated() { return animated; }

    /**
     * This constructor is public, so new ClientConfig(builder) works as well as build(). Both copy
     * the builder's fields one by one. Later changes to the builder never reach a config already
     * built, so one builder can produce several configs that differ in a few settings.
     */
    public ClientConfig(Builder builder) 
    {
      // Order of these copies does not matter, since each field is read once. A null builder
      // throws NullPointerException here.
      this.title = builder.title;
      this.subtitle = builder.subtitle;
      this.iconUrl = builder.iconUrl;
      this.linkUrl = builder.linkUrl;
      this.width = builder.width;
      this.height = builder.height;
      // scaleX and scaleY are copied as given, so a builder that never set them yields 0 rather
      // than 1.
      this.scaleX = builder.scaleX;
      this.scaleY = builder.scaleY;
      this.rotation = builder.rotation;
      // alpha is likewise 0 when setAlpha was never called.
      this.alpha = builder.alpha;
      this.marginLeft = builder.marginLeft;
      this.marginTop = builder.marginTop;
      this.padding = builder.padding;
      this.fontName = builder.fontName;
      this.fontSize = builder.fontSize;
      this.colorHex = builder.colorHex;
      this.bold = builder.bold;
      // maxLines and minLines are not compared, so minLines above maxLines is kept as given.
      this.maxLines = builder.maxLines;
      this.minLines = builder.minLines;
      this.gravity = builder.gravity;
      this.offsetX = builder.offsetX;
      this.offsetY = builder.offsetY;
      this.offsetZ = builder.offsetZ;
      this.radius = builder.radius;
      this.zIndex = builder.zIndex;
      // enabled is the only final field and is assigned only here.
      this.enabled = builder.enabled;
      this.visible = builder.visible;
      this.clickable = builder.clickable;
      this.animated = builder.animated;
    }
    
    /**
     * Builder class for ClientConfig
     *
     */
    public static final class Builder {
        // String fields
        String title;
        /**
         * Builder fields are package-private so the ClientConfig constructor reads them directly.
         * Until a setter runs, strings stay null, numbers 0 and flags false.
         */
        String subtitle;
        String iconUrl;
        String linkUrl;
        
        // Integer fields
        int width;
        /**
         * No bounds are enforced on width or height; zero or negative values are stored unchanged.
         */
        int height;
        
        // Float fields
        float scaleX;
        float scaleY;
        float rotation;
        /**
         * alpha starts at 0, which is carried into the config unless setAlpha is called.
         */
        float alpha;
        float marginLeft;
        float marginTop;
        float padding;
        
        // Text appearance fields
        String fontName;
        int fontSize;
        String colorHex;
        boolean bold;
        /**
         * No relation between maxLines and minLines is enforced by the setters or by build.
         */
        int maxLines;
        int minLines;
        int gravity;
        
        // 3D offset fields
        float offsetX;
        float offsetY;
        float offsetZ;
        
        // Visual fields
        float radius;
        int zIndex;
        
        // State fields
        boolean visible;
        boolean clickable;
        /**
         * enabled starts false like every other flag, so a config is disabled unless
         * setEnabled(true) is called.
         */
        boolean enabled;
        boolean animated;

        /**
         * Sets horizontal offset in 3D space
         * @param offsetX the horizontal offset
         * @return this Builder instance for method chaining
         */
        public final ClientConfig.Builder setOffsetX(float offsetX) {
            // Every setter overwrites the previous value, so calling one twice keeps the last
            // value. None of them validate input.
            this.offsetX = offsetX;
            return this;
        }

        /**
         * Sets vertical offset in 3D space
         * @param offsetY the vertical offset
         * @return this Builder instance for method chaining
         */
        public final ClientConfig.Builder setOffsetY(float offsetY) {
            this.offsetY = offsetY;
            return this;
        }

        /**
         * Sets depth offset in 3D space
         * @param offsetZ the depth offset
         * @return this Builder instance for method chaining
         */
        public final ClientConfig.Builder setOffsetZ(float offsetZ) {
            this.offsetZ = offsetZ;
            return this;
        }

        /**
         * Sets the corner radius of the widget
         * @param radius the corner radius value
         * @return this Builder instance for method chaining
         */
        public final ClientConfig.Builder setRadius(float radius) {
            this.radius = radius;
            return this;
        }

        /**
         * Sets the z-order of the widget
         * @param zIndex the z-index value
         * @return this Builder instance for method chaining
         */
        public final ClientConfig.Builder setZIndex(int zIndex) {
            this.zIndex = zIndex;
            return this;
        }

        /**
         * Sets whether the widget is enabled
         * @param enabled true to enable, false to disable
         * @return this Builder instance for method chaining
         */
        public final ClientConfig.Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        /**
         * Sets whether the widget has animation enabled
         * @param animated true to enable animation, false to disable
         * @return this Builder instance for method chaining
         */
        public final ClientConfig.Builder setAnimated(boolean animated) {
            // animated is independent of visible and enabled; any combination is kept.
            this.animated = animated;
            return this;
        }
       
        /**
         * Sets whether the widget is visible
         * @param visible true to show, false to hide
         * @return this Builder instance for method chaining
         */
        public final ClientConfig.Builder setVisible(boolean visible) {
        	this.visible = visible;
        	return this;
        }
        
        /**
         * Sets whether the widget is clickable
         * @param clickable true to make clickable, false for non-interactive
         * @return this Builder instance for method chaining
         */
        public final ClientConfig.Builder setClickable(boolean clickable) {
        	this.clickable = clickable;
        	return this;
        }
        
        /**
         * Sets the title text of the widget
         * @param title the title text
         * @return this Builder instance for method chaining
         */
        public final ClientConfig.Builder setTitle(String title) {
        	this.title = title;
        	return this;
        }
       
        /**
         * Sets the subtitle text of the widget
         * @param subtitle the subtitle text
         * @return this Builder instance for method chaining
         */
        public final ClientConfig.Builder setSubtitle(String subtitle) {
        	this.subtitle = subtitle;
        	return this;
        }
       
        /**
         * Sets the icon URL for the widget
         * @param url the icon image URL
         * @return this Builder instance for method chaining
         */
        public final ClientConfig.Builder setIconUrl(String url) {
        	// The URL is stored as a plain string; null or malformed values are accepted.
        	this.iconUrl = url;
        	return this;
        }
       
        /**
         * Sets the link URL for the widget
         * @param url the target link URL
         * @return this Builder instance for method chaining
         */
        public final ClientConfig.Builder setLinkUrl(String url) {
        	this.linkUrl = url;
        	return this;
        }
        
        /**
         * Sets the width of the widget
         * @param width the width value
         * @return this Builder instance for method chaining
         */
        public final ClientConfig.Builder setWidth(int width) {
        	this.width = width;
        	return this;
        }
       
        /**
         * Sets the height of the widget
         * @param height the height value
         * @return this Builder instance for method chaining
         */
        public final ClientConfig.Builder setHeight(int height) {
        	this.height = height;
        	return this;
        }
        
        /**
         * Sets the horizontal scale factor
         * @param scaleX the x-axis scale factor
         * @return this Builder instance for method chaining
         */
        public final ClientConfig.Builder setScaleX(float scaleX) {
        	this.scaleX = scaleX;
        	return this;
        }
       
        /**
         * Sets the vertical scale factor
         * @param scaleY the y-axis scale factor
         * @return this Builder instance for method chaining
         */
        public final ClientConfig.Builder setScaleY(float scaleY) {
        	this.scaleY = scaleY;
        	return this;
        }
       
        /**
         * Sets the rotation angle
         * @param rotation the rotation value
         * @return this Builder instance for method chaining
         */
        public final ClientConfig.Builder setRotation(float rotation) {
        	this.rotation = rotation;
        	return this;
        }
       
        /**
         * Sets the opacity of the widget
         * @param alpha the alpha/opacity value
         * @return this Builder instance for method chaining
         */
        public final ClientConfig.Builder setAlpha(float alpha) {
        	this.alpha = alpha;
        	return this;
        }
        
        /**
         * Sets the top margin of the widget
         * @param marginTop the top margin value
         * @return this Builder instance for method chaining
         */
        public final ClientConfig.Builder setMarginTop(float marginTop) {
        	this.marginTop = marginTop;
        	return this;
        }

        /**
         * Sets the left margin of the widget
         * @param marginLeft the left margin value
         * @return this Builder instance for method chaining
         */
        public final ClientConfig.Builder setMarginLeft(float marginLeft) {
                this.marginLeft = marginLeft;
                return this;
        }

        /**
         * Sets the padding of the widget
         * @param padding the padding value
         * @return this Builder instance for method chaining
         */
        public final ClientConfig.Builder setPadding(float padding) {
                this.padding = padding;
                return this;
        }
        
        /**
         * Sets the font name for text rendering
         * @param fontName the name of the font
         * @return this Builder instance for method chaining
         */
        public final ClientConfig.Builder setFontName(String fontName) {
        	this.fontName = fontName;
        	return this;
        }
       
        /**
         * Sets the font size for text rendering
         * @param fontSize the size of the font
         * @return this Builder instance for method chaining
         */
        public final ClientConfig.Builder setFontSize(int fontSize) {
        	// fontSize left unset stays 0 in the built config.
        	this.fontSize = fontSize;
        	return this;
        }
       
        /**
         * Sets the color for text rendering
         * @param colorHex the color value
         * @return this Builder instance for method chaining
         */
        public final ClientConfig.Builder setColorHex(String colorHex) {
        	// colorHex is kept as a string; its format is not checked here.
        	this.colorHex = colorHex;
        	return this;
        }
       
        /**
         * Sets whether the text should be bold
         * @param bold true for bold text, false for normal
         * @return this Builder instance for method chaining
         */
        public final ClientConfig.Builder setBold(boolean bold) {
        	this.bold = bold;
        	return this;
        }
        
        /**
         * Sets the maximum number of lines for text display
         * @param maxLines the maximum number of lines
         * @return this Builder instance for method chaining
         */
        public final ClientConfig.Builder setMaxLines(int maxLines) {
        	this.maxLines = maxLines;
        	return this;
        }
       
        /**
         * Sets the minimum number of lines for text display
         * @param minLines the minimum number of lines
         * @return this Builder instance for method chaining
         */
        public final ClientConfig.Builder setMinLines(int minLines) {
        	this.minLines = minLines;
        	return this;
        }
       
        /**
         * Sets the text gravity/alignment
         * @param gravity the gravity value for text alignment
         * @return this Builder instance for method chaining
         */
        public final ClientConfig.Builder setGravity(int gravity) {
        	// gravity is stored as a plain int with no check against any set of allowed values.
        	this.gravity = gravity;
        	return this;
        }
        
        /**
         * Builds and returns a new ClientConfig instance with the configured parameters
         * @return a new ClientConfig instance
         */
        public final ClientConfig build() { return new ClientConfig(this); }
    }

}
