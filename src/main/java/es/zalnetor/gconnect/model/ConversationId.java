/*
 * Identifies a conversation by an id string plus a SINGLE or GROUP type, and is built only through
 * the two factories. Value equality over both fields lets it serve as a map key. A helper builds a
 * map with one empty list per type.
 */
package es.zalnetor.gconnect.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConversationId implements Serializable {
    static final long serialVersionUID = 54654;

    private final String id;

    private final Type type;

    public static ConversationId forGroup(String conversationId) {
        return new ConversationId(conversationId, Type.GROUP);
    }

    public static ConversationId forSingle(String conversationId) {
        return new ConversationId(conversationId, Type.SINGLE);
    }

    private ConversationId(String id, Type type) {
        this.id = id;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public Type getType() {
        return type;
    }

    @Override
    public boolean equals(Object o) {
        boolean res;
        if (this == o) {
            res = true;
        } else if (o == null || getClass() != o.getClass()) {
            res = false;
        } else {
            ConversationId that = (ConversationId) o;
            // The same id string as SINGLE and as GROUP gives two unequal ids.
            res = id.equals(that.id) && type == that.type;
        }
        return res;
    }

    @Override
    public int hashCode() {
        int result = id.hashCode();
        // Combines the two hashes with the usual 31 multiplier; id must be non-null here and in
        // equals.
        result = 31 * result + type.hashCode();
        return result;
    }

    /**
     * Every type maps to its own empty list, so callers can add by type without null checks.
     */
    public static Map<Type, List<Conversation>> createEmptyMapTypes() {
        Map<Type, List<Conversation>> res = new HashMap<Type, List<Conversation>>(Type.values().length);
        for (Type type: Type.values()) {
            res.put(type, new ArrayList<Conversation>());
        }
        return res;
    }

    @Override
    public String toString() {
        return "ConversationId{" +
                "id='" + id + '\'' +
                ", type=" + type +
                '}';
    }

    public enum Type {
        SINGLE, GROUP
    }
}
