package es.zalnetor.gconnect.notifications;

import es.zalnetor.gconnect.model.Mapper;

/**
 * Transforms Strings containing Unicode hex values into proper strings
 */
public interface HexCodeMapper extends Mapper<String[],String[]> {
}
