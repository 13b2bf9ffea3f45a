// Stand-in for the yxf SDK's answer to a role submission.
package com.game.sdk.domain;

public class RolecallBack {
    public final RoleInfo role;
    public final int action;

    public RolecallBack(RoleInfo role, int action) {
        this.role = role;
        this.action = action;
    }

    @Override
    public String toString() {
        return "RolecallBack{action=" + action + ", " + role + "}";
    }
}
