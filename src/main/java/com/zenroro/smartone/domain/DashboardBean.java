/*
 * Carries two strings, id and publicUuid, which can be reached as public fields or through getters
 * and setters that do no checks.
 */
package com.zenroro.smartone.domain;

public class DashboardBean {
    public String id;
    public String publicUuid;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPublicUuid() {
        return publicUuid;
    }

    public void setPublicUuid(String publicUuid) {
        this.publicUuid = publicUuid;
    }
}
