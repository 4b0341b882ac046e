/*
 * Immutable event pairing a bus id with an integer status, both fixed at construction.
 */
package com.beltevel.event;

/**
 * 监播状态改变的事件：车辆（车牌号）与新状态
 */
public class MessageEvent {
    private String busId;
    private int status;

    public MessageEvent(String busId, int status) {
        this.busId = busId;
        this.status = status;
    }

    public String getBusId() {
        return busId;
    }

    public int getStatus() {
        return status;
    }
}
