// Stand-in for YACL's TickBoxControllerBuilder.
package dev.isxander.yacl3.api.controller;

import dev.isxander.yacl3.api.Option;

public interface TickBoxControllerBuilder {
    static ControllerBuilder<Boolean> create(Option<Boolean> option) {
        return new ControllerBuilder<>();
    }
}
