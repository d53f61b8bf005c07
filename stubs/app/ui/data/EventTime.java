// Stand-in for a renamed library class (Media3's AnalyticsListener.EventTime): the members app/core/TaskHandler use.
package app.ui.data;

public class EventTime {
}
