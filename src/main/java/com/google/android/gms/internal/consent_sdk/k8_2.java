/*
 * Generic base pairing a MessageType with a self-referencing BuilderType. It declares no members.
 */
package com.google.android.gms.internal.consent_sdk;

public abstract class k8_2<MessageType extends l8_2<MessageType, BuilderType>, BuilderType extends k8_2<MessageType, BuilderType>> implements Cloneable, ia {
}
