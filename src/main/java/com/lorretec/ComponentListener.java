package com.lorretec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Who waits for whom among the start-up components: each class with the components that depend on it. */
public final class ComponentListener {
    public final Map<Class<?>, List<ServiceComponent<?>>> dependents = new HashMap<>();

    public ComponentListener(List<ServiceComponent<?>> components) {
        for (ServiceComponent<?> component : components) {
            for (Class<?> dependency : component.dependencies()) {
                dependents.computeIfAbsent(dependency, key -> new ArrayList<>()).add(component);
            }
        }
    }
}
