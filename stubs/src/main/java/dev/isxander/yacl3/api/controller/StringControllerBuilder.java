// Stand-in for YACL's StringControllerBuilder.
package dev.isxander.yacl3.api.controller;

import dev.isxander.yacl3.api.Option;

public interface StringControllerBuilder {
    static ControllerBuilder<String> create(Option<String> option) {
        return new ControllerBuilder<>();
    }
}
