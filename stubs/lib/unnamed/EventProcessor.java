/*
 * An event holds its values and header; the processor keeps the context and config but ignores its
 * type and callback.
 */
package unnamed;

import android.content.Context;

import com.apm.insight.entity.Header;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the APM-Insight crash SDK's event processing (not served): an event's data and
 * header, and the processor that AppInsightConfig extends.
 */
abstract class EventProcessor {
    protected final Context context;
    protected final ProcessorConfig config;

    EventProcessor(EventType type, Context context, ProcessorConfig config, ProcessorCallback callback) {
        this.context = context;
        this.config = config;
    }

    public EventData processEvent(int mode, EventData data) {
        return data;
    }

    void addCommonFields(EventData data) {
    }
}

enum EventType { JAVA }

interface ProcessorConfig {
}

interface ProcessorCallback {
}

class EventData {
    final Map<String, Object> values = new HashMap<>();
    private Header header;

    void put(String key, Object value) {
        values.put(key, value);
    }

    void setHeader(Header header) {
        this.header = header;
    }

    Header getHeader() {
        return header;
    }
}

final class EventUtils {
    static void attachHeader(EventData data, Header header, ProcessorConfig config) {
        data.setHeader(header);
    }
}
