package es.zalnetor.gconnect.mmsreceiver.parse.parts;

import java.util.Iterator;
import java.util.List;

/** The parts of one MMS, in store order. */
public class PartList implements Iterable<MmsPart> {

    private final List<MmsPart> parts;

    public PartList(List<MmsPart> parts) {
        this.parts = parts;
    }

    public int size() {
        return parts.size();
    }

    @Override
    public Iterator<MmsPart> iterator() {
        return parts.iterator();
    }
}
