/*
 * Holds one message of a given content type with its id, content, sort order and optional metadata
 * such as caption, MIME type, file name, checksum and source URL. Instances come only from
 * Message.Builder, because the constructor is private. The builder's constructor takes the four
 * required values, chained setters fill the optional ones, and build() copies every builder field
 * into a new Message. After construction only the content type can be changed, through setType.
 */
package es.zalnetor.tu.request;

public final class Message {

	/**
	 * Each constant carries a fixed integer code, 0 to 3 in declaration order, which getCode reads
	 * and fromCode maps back.
	 */
	public enum ContentType
	{
		text(0),        // Text message
		location(1),    // Location data
		image(2),       // Image content
		audio(3);       // Audio content

		private ContentType(int value)
		{
			this.code = value;
		}

		public final int getCode()
		{
			return code;
		}

		/**
		 * Maps a code back to its constant. Any code outside 0 to 3, such as -1 or 7, falls back
		 * to text rather than failing, so a result of text does not prove the code was 0.
		 */
		public static ContentType fromCode(int code) {
			switch (code) {
				case 0: return text;
				case 1: return location;
				case 2: return image;
				case 3: return audio;
				default: return text;
			}
		}

		/**
		 * Assigned only by the enum constructor; nothing else in the enum writes it.
		 */
		private int code;
	}

	/**
	 * Builder class for Message
	 *
	 */
	public static final class Builder {
		// Required parameters
		final ContentType type;
		final String id;
		final String content;
		final int sortOrder;

		// Optional parameters
		String caption;
		/**
		 * Optional values stay null unless their setter is called; the explicit null initialisers
		 * match the Java default the other optional fields get.
		 */
		String mimeType = null;
		String fileName = null;
		String checksum = null;
		String thumbnailUrl = null;
		String extraData;
		String sourceUrl;
		String messageId;


		/**
		 * Constructor with required parameters
		 * @param type Message Type
		 * @param id Message Id
		 * @param content Content
		 * @param sortOrder Sort Order
		 */
		public Builder(ContentType type, String id, String content, int sortOrder) {
			// The required values are stored as given, with no null or range check; sortOrder may
			// be any int, including a negative one.
			this.type = type;
			this.id = id;
			this.content = content;
			this.sortOrder = sortOrder;
		}

		public final Builder setCaption(String caption) {
        	this.caption = caption;
        	return this;
        }

        public final Builder setMimeType(String mimeType) {
        	this.mimeType = mimeType;
        	return this;
        }

        public final Builder setFileName(String fileName) {
        	this.fileName = fileName;
        	return this;
        }

        public final Builder setChecksum(String checksum) {
        	this.checksum = checksum;
        	return this;
        }

        public final Builder setThumbnailUrl(String thumbnailUrl) {
        	this.thumbnailUrl = thumbnailUrl;
        	return this;
        }

        public final Builder setExtraData(String extraData) {
        	this.extraData = extraData;
        	return this;
        }

        public final Builder setSourceUrl(String sourceUrl) {
        	this.sourceUrl = sourceUrl;
        	return this;
        }

        public final Builder setMessageId(String messageId) {
        	this.messageId = messageId;
        	return this;
        }

        /**
         * Each call makes a new Message from the builder's current values, so one builder can
         * produce several messages, and later setter calls do not change messages already built.
         */
        public final Message build() {
            return new Message(this);
        }

	}

	private ContentType type;
	private String id;
	private String content;
	private String caption;
	private int sortOrder;
	private String mimeType;
	private String fileName;
	private String checksum;
	private String thumbnailUrl;
	private String extraData;
	private String sourceUrl;
	private String messageId;

	public final ContentType getType() {
		return type;
	}

	/**
	 * The only setter on Message, so type is the one field that can change after build.
	 */
	public final void setType(ContentType type) {
		this.type = type;
	}

	public final String getId() {
		return id;
	}

	public final String getContent() {
		return content;
	}

	public final String getCaption() {
		return caption;
	}

	public final int getSortOrder() {
		return sortOrder;
	}

	public final String getMimeType() {
		return mimeType;
	}

	public final String getFileName() {
		return fileName;
	}

	public final String getChecksum() {
		return checksum;
	}

	public final String getSourceUrl() {
		return sourceUrl;
	}

	public final String getExtraData() {
		return extraData;
	}

	public final String getMessageId() {
		return messageId;
	}

	/**
	 * Private constructor for the Message class
	 *
	 */
	private Message(Builder builder) {
		this.type = builder.type;
		this.id = builder.id;
		this.content = builder.content;
		this.caption = builder.caption;
		this.sortOrder = builder.sortOrder;
		this.mimeType = builder.mimeType;
		this.fileName = builder.fileName;
		this.checksum = builder.checksum;
		this.thumbnailUrl = builder.thumbnailUrl;
		this.extraData = builder.extraData;
		this.sourceUrl = builder.sourceUrl;
		this.messageId = builder.messageId;
	}
}
