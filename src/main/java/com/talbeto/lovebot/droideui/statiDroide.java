/*
 * Enumerates the droid's resting states and its animation phases, including transitions.
 */
package com.talbeto.lovebot.droideui;

public enum statiDroide {
    standby,
    ready,
    ANIM_listening,
    ANIM_Scanning,
    ANIM_talking,
    ANIM_StandbyToReady,
    ANIM_ReadyToStandby,
}
