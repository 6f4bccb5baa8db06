// Stand-in for YACL's ControllerBuilder: the range a number may take.
package dev.isxander.yacl3.api.controller;

public class ControllerBuilder<T> {
    public double min = -Double.MAX_VALUE;
    public double max = Double.MAX_VALUE;

    public ControllerBuilder<T> range(double min, double max) {
        this.min = min;
        this.max = max;
        return this;
    }
}
