/*
 * Joins selection and menu callbacks so one object serves both roles.
 */
package es.zalnetor.gconnect.conversation.timeline.presentation.toolbar;

public interface ToolbarCallbacks extends SelectionListener, TimelineActions {
}
