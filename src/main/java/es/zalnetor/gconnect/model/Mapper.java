/*
 * Converts one IN value into an OUT value; note that the output type parameter comes first.
 */
package es.zalnetor.gconnect.model;

public interface Mapper<OUT, IN> {

    OUT map(IN object);

}
