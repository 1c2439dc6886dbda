// Stand-in for the SKT ARM licence plug-in's ArmListener: told when ArmManager has a result in nNetState.
package com.skt.arm;

public interface ArmListener {

    void onArmResult();
}
