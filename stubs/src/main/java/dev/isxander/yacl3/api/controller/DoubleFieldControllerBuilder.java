// Stand-in for YACL's DoubleFieldControllerBuilder.
package dev.isxander.yacl3.api.controller;

import dev.isxander.yacl3.api.Option;

public interface DoubleFieldControllerBuilder {
    static ControllerBuilder<Double> create(Option<Double> option) {
        return new ControllerBuilder<>();
    }
}
