// Stand-in for the Helpshift support SDK: the events listener that the app hands to install.
package com.helpshift;

import java.util.Map;

public interface HelpshiftEventsListener {
    void onEventOccurred(String eventName, Map<String, Object> data);
}
