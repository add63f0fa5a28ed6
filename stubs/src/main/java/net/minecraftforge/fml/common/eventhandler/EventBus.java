// Stand-in for Forge's EventBus: calls each registered @SubscribeEvent method whose parameter type matches.
package net.minecraftforge.fml.common.eventhandler;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class EventBus {

    private final List<Object[]> handlers = new ArrayList<Object[]>();

    public void register(Object target) {
        for (Method m : target.getClass().getMethods()) {
            if (m.isAnnotationPresent(SubscribeEvent.class) && m.getParameterTypes().length == 1) {
                handlers.add(new Object[]{target, m});
            }
        }
    }

    /** Posts the event; true when a handler cancelled it. */
    public boolean post(Event event) {
        for (Object[] h : handlers) {
            Method m = (Method) h[1];
            if (m.getParameterTypes()[0].isInstance(event)) {
                try {
                    m.invoke(h[0], event);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return event.isCanceled();
    }
}
