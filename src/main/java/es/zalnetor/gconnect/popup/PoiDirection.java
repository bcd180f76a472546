/*
 * Arrow direction for the popup; AUTO chooses from the anchor's screen position.
 */
package es.zalnetor.gconnect.popup;

public enum PoiDirection
{
    AUTO,
    DOWN,
    UP
}
