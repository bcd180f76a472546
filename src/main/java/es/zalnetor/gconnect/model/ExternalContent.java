/*
 * Holds the metadata of externally stored content: uri, size, mime type, thumbnail, caption and
 * duration. It is parsed from an XML payload in the constructor and written back as XML by
 * toString. A SAX handler raises a flag when a recognised element starts, sends the character data
 * to the matching field while that flag is up, and lowers it at the element end. Elements are
 * matched by local name. A value of -1 marks size and duration as absent, and toString leaves such
 * fields out.
 */
package es.zalnetor.gconnect.model;

import android.text.TextUtils;
import android.util.Xml;

import es.zalnetor.gconnect.util.AppLog;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;
import org.xmlpull.v1.XmlSerializer;

public class ExternalContent {

	private static final String TAG = ExternalContent.class.getName();
	private static final String SIZE_TAG = "size";
	private static final String THUMBNAIL_TAG = "thumbnail";
	private static final String MIMETYPE_TAG = "mime-type";
    private static final String DURATION_TAG = "duration";
    private static final String URI_TAG = "uri";
	private static final String CAPTION_TAG = "caption";
	private static final String EXTERNAL_CONTENT_TAG = "external-content";

	private String uri;
	/**
	 * -1 means no size was given, and toString then omits the size element. duration uses the same
	 * convention.
	 */
	private long size = -1;

	/**
	 * Thumbnail and caption start as empty strings so that text chunks can be appended with concat
	 * without a null check. uri starts as null, so its first chunk replaces it.
	 */
	private String thumbnail = "";
	private String caption = "";
	private String mimeType;

	private int duration = -1;

	/**
	 * A size or duration that is not a number throws NumberFormatException inside the handler. It
	 * is rethrown here as a SAXException with no message or cause.
	 */
	public ExternalContent(String xmlPayload) throws SAXException {
		try {
			parse(xmlPayload);
		} catch (NumberFormatException e) {
			throw new SAXException();
		}
	}

	private void parse(String xmlPayload) {
		try {
			// The platform's SAX parser, namespace aware like Xml.parse (Expat on a device), also runs
			// where Android's native Expat is missing (a JVM host).
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			factory.newSAXParser().parse(new InputSource(new StringReader(xmlPayload)), new DefaultHandler() {

				// Each flag is set at the start tag and cleared at the matching end tag.
				// characters tests them in a fixed order, so when flags overlap the first raised
				// one in that order receives the text.
				private boolean inUri = false;
				private boolean inSize = false;
				private boolean inType = false;

				private boolean inContent = false;
				private boolean inCaption = false;
				private boolean inDuration = false;

				// External entities and DTDs are never fetched; they resolve to empty input.
				@Override
				public InputSource resolveEntity(String publicId, String systemId)
						throws IOException, SAXException {
					return new InputSource(new StringReader(""));
				}

				@Override
				public void startElement(String uri, String localName,
						String qName, Attributes attributes) throws SAXException {
					if (URI_TAG.equals(localName)) {
						inUri  = true;
					} else if (SIZE_TAG.equals(localName)) {
						inSize  = true;
					} else if (MIMETYPE_TAG.equals(localName)) {
						inType = true;
					} else if (THUMBNAIL_TAG.equals(localName)) {
						inContent = true;
					} else if (CAPTION_TAG.equals(localName)) {
						inCaption = true;
					} else if (DURATION_TAG.equals(localName)) {
						inDuration = true;
					}
				}

				@Override
				public void characters(char[] ch, int start, int length)
						throws SAXException {
					// Text is trimmed per chunk. SAX may split one element's text across several
					// calls, so uri, thumbnail and caption are appended to rather than replaced.
					String c = new String(ch, start, length).trim();
					if (inUri) {
						// Each chunk is trimmed before it is joined, so chunks abc followed by a
						// space and a space followed by def join as abcdef.
						ExternalContent.this.uri = ExternalContent.this.uri == null
								? c : ExternalContent.this.uri.concat(c);
					} else if (inSize) {
						// Size and duration replace their value rather than append to it; for
						// example, <size>2048</size> gives 2048. Text that trims to an empty
						// string makes valueOf throw NumberFormatException.
						ExternalContent.this.size = Long.valueOf(c);
					} else if (inType) {
						ExternalContent.this.mimeType = c;
					} else if (inContent) {
						ExternalContent.this.thumbnail = ExternalContent.this.thumbnail.concat(c);
					} else if (inCaption) {
						ExternalContent.this.caption = ExternalContent.this.caption.concat(c);
					} else if (inDuration) {
						ExternalContent.this.duration = Integer.valueOf(c);
					}
				}

				@Override
				public void endElement(String uri, String localName, String qName)
						throws SAXException {
					if (URI_TAG.equals(localName)) {
						inUri  = false;
					} else if (SIZE_TAG.equals(localName)) {
						inSize  = false;
					} else if (MIMETYPE_TAG.equals(localName)) {
						inType = false;
					} else if (THUMBNAIL_TAG.equals(localName)) {
						inContent = false;
					} else if (CAPTION_TAG.equals(localName)) {
						inCaption = false;
					} else if (DURATION_TAG.equals(localName)) {
						inDuration = false;
					}
				}
			});

		} catch (SAXException | IOException | ParserConfigurationException e) {
			// Other parse failures are only printed. The constructor still returns, keeping
			// whatever fields were set before the error.
			e.printStackTrace();
		}
        }

    public String getUri() {

        return uri;

    }

    public void setUri(String uri) {

        this.uri = uri;

    }

    public long getSize() {

        return size;

    }

    public void setSize(long size) {

        this.size = size;

    }

    public int getDuration() {

        return duration;

    }

    public void setDuration(int duration) {

        this.duration = duration;

    }

    public String getMimeType() {
        return mimeType;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getCaption() {
        return caption;
    }

	@Override
    public String toString() {
		// Writes the fields as an external-content document using the same element names the
		// parser reads. uri, mime type and thumbnail appear only when non-empty, and size and
		// duration only when not -1. Caption is always written, possibly as an empty element. The
		// method returns null if the serializer throws.
		XmlSerializer serializer = Xml.newSerializer();
		String xmlContent = null;
		StringWriter writer = new StringWriter();
		try {
			serializer.setOutput(writer);
			// Passing null for encoding and standalone leaves both out of the XML declaration.
			serializer.startDocument(null, null);
			serializer.startTag("", EXTERNAL_CONTENT_TAG);
			if (!TextUtils.isEmpty(uri)) {
				serializer.startTag("", URI_TAG);
				serializer.text(uri);
				serializer.endTag("", URI_TAG);
			}
			if (size != -1) {
				serializer.startTag("", SIZE_TAG);
				serializer.text(String.valueOf(size));
				serializer.endTag("", SIZE_TAG);
			}
			if (!TextUtils.isEmpty(mimeType)) {
				serializer.startTag("", MIMETYPE_TAG);
				serializer.text(mimeType);
				serializer.endTag("", MIMETYPE_TAG);
			}
			serializer.startTag("", CAPTION_TAG);
			if (!TextUtils.isEmpty(caption)) {
				serializer.text(caption);
			}
			serializer.endTag("", CAPTION_TAG);
			if (!TextUtils.isEmpty(thumbnail)) {
				serializer.startTag("", THUMBNAIL_TAG);
				serializer.text(thumbnail);
				serializer.endTag("", THUMBNAIL_TAG);
            }
			if (duration != -1) {
				serializer.startTag("", DURATION_TAG);
				serializer.text(String.valueOf(duration));
				serializer.endTag("", DURATION_TAG);
			}
			serializer.endTag("", EXTERNAL_CONTENT_TAG);
			serializer.endDocument();
			xmlContent = writer.toString();
		} catch (IllegalArgumentException | IllegalStateException | IOException e) {
			AppLog.logException(TAG, "Cannot create external content xml representation", e);
		}
		return xmlContent;
	}
}
