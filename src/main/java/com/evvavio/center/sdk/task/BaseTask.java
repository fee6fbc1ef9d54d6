/*
 * Minimal task contract with a start() and an end() step.
 */
package com.evvavio.center.sdk.task;

public interface BaseTask {
    public void start();

    public void end();
}
