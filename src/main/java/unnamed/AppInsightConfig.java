/*
 * Post-processes Java-type events according to a mode number, always after the base EventProcessor
 * has handled them. Most of the work is on the event's Header.
 */
package unnamed;

import android.content.Context;

import com.apm.insight.entity.Header;

class AppInsightConfig extends EventProcessor {
    AppInsightConfig(Context context, ProcessorConfig config, ProcessorCallback callback) {
        super(EventType.JAVA, context, config, callback);
    }

    @Override
    public EventData processEvent(int mode, EventData data) {
        data = super.processEvent(mode, data);
        // Modes other than 0, 1, 2 and 5 return the base result unchanged.
        switch (mode) {
            // Mode 0 stamps fixed log fields and adds the common fields. It then builds a header
            // from the context and stores it both on the event and through
            // EventUtils.attachHeader.
            case 0: {
                data.put("app_count", 1);
                data.put("magic_tag", "ss_app_log");
                addCommonFields(data);
                Header header = Header.a(context);
                header.l();
                data.setHeader(header);
                EventUtils.attachHeader(data, header, config);
                break;
            }
            case 1: {
                Header header = data.getHeader();
                header.n();
                header.p();
                break;
            }
            case 2: {
                Header.c(data.getHeader());
                break;
            }
            case 5:
                Header.i(data.getHeader());
                break;
        }
        return data;
    }
}
