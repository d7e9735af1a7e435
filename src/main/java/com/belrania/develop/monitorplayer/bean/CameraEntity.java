package com.belrania.develop.monitorplayer.bean;

/**
 * A camera row of the older camera list form of AliasAdapter; the device list
 * ({@link DeviceModel}) replaced it and no screen fills it.
 */
public class CameraEntity {
}
