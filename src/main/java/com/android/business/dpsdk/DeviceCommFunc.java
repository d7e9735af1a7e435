/*
 * Converts a packed platform device type into the app's DeviceType enum. The nested constants name
 * the main device categories. covDeviceType splits the 32-bit code into a main type and a sub
 * type, picks the enum range start for the main type, and adds the sub type as an offset.
 */
package com.android.business.dpsdk;

import com.android.business.entity.DeviceType;

public class DeviceCommFunc {

    /**
     * Main category codes found in the upper 16 bits of a packed device type; they are not in
     * numeric order, and only codes matched in covDeviceType map to a DeviceType range.
     */
    public static class CMSDevMainType
    {
        public static final int DEV_ENC					= 1;	
        public static final int DEV_DEC					= 2;	
        public static final int DEV_TVWALL				= 4;	
        public static final int DEV_BAYONET				= 5;	
        public static final int DEV_MARTIX				= 6;	
        public static final int DEV_IVS					= 7;	
        public static final int DEV_ALARM				= 3;	
        public static final int DEV_DOORCTRL			= 8;	
        public static final int DEV_PE					= 9;	
    	public static final int DEV_VOICE				= 10;	
        /**
         * No branch in covDeviceType matches this code, so devices of this main type convert
         * through the -1 path.
         */
        public static final int DEV_VSC					= 11;	
        public static final int DEV_IP					= 12;	
        public static final int DEV_MULTIFUN_ALARM		= 13;	
        public static final int DEV_SLUICE				= 14;	
        public static final int DEV_ELECTRIC			= 15;	
        public static final int DEV_LED					= 16;	
        public static final int DEV_PATROL				= 17;	
        public static final int DEV_VIBRATIONFIBER		= 18;	
        public static final int DEV_SENTRY_BOX = 19;	
        public static final int DEV_COURT = 20;	
        public static final int DEV_VIDEO_TALK = 21;	
        public static final int DEV_BROADCAST = 22;	
        public static final int DEV_VIDEO_RECORD_SERVER = 23;	
        public static final int DEV_DISPATCHER			= 33;	
    }

    // 设备type转换
	public static DeviceType covDeviceType(int dwDeviceType) {
		// The upper 16 bits hold the main type, and masking after the shift keeps the value in
		// 0..65535 even when the sign bit is set. For example, 0x00020005 gives mainType 2
		// (DEV_DEC) and subType 5.
		int mainType = (dwDeviceType >> 16) & 0xffff;
		// The lower 16 bits are the sub type, used as an offset from the start value of the main
		// type's range.
		int subType = dwDeviceType & 0xffff ;
		int nType = 0;
		// Each matched main type takes the integer value of its *_BEGIN enum entry as the base of
		// its range.
		if (CMSDevMainType.DEV_ENC == mainType) {    
			nType = DeviceType.getIntValue(DeviceType.DEV_TYPE_ENC_BEGIN);
		} else if (CMSDevMainType.DEV_DEC == mainType) {  
			nType = DeviceType.getIntValue(DeviceType.DEV_TYPE_DEC_BEGIN);
		} else if (CMSDevMainType.DEV_TVWALL == mainType) {   
			nType = DeviceType.getIntValue(DeviceType.DEV_TYPE_TVWALL_BEGIN);
		} else if (CMSDevMainType.DEV_BAYONET == mainType) {  
			nType = DeviceType.getIntValue(DeviceType.DEV_TYPE_BAYONET_BEGIN);
		} else if (CMSDevMainType.DEV_MARTIX == mainType) {  
			nType = DeviceType.getIntValue(DeviceType.DEV_TYPE_MATRIX_BEGIN);
		} else if (CMSDevMainType.DEV_IVS == mainType) {   
			nType = DeviceType.getIntValue(DeviceType.DEV_TYPE_IVS_BEGIN);
		} else if (CMSDevMainType.DEV_ALARM == mainType) { 
			nType = DeviceType.getIntValue(DeviceType.DEV_TYPE_ALARM_BEGIN);
		} else if (CMSDevMainType.DEV_DOORCTRL == mainType) { 
			nType = DeviceType.getIntValue(DeviceType.DEV_TYPE_DOORCTRL_BEGIN);
		} else if (CMSDevMainType.DEV_PE == mainType) {      
			nType = DeviceType.getIntValue(DeviceType.DEV_TYPE_PE_BEGIN);
		} else if (CMSDevMainType.DEV_VOICE == mainType) {  
			nType = DeviceType.getIntValue(DeviceType.DEV_TYPE_VOICE_BEGIN);
		} else if (CMSDevMainType.DEV_IP == mainType) {   
			nType = DeviceType.getIntValue(DeviceType.DEV_TYPE_IP_BEGIN);
		} else if (CMSDevMainType.DEV_MULTIFUN_ALARM == mainType) { 
			nType = DeviceType.getIntValue(DeviceType.DEV_TYPE_MULTIFUNALARM_BEGIN);
		} else if (CMSDevMainType.DEV_SLUICE == mainType) {   
			nType = DeviceType.getIntValue(DeviceType.DEV_TYPE_SLUICE_BEGIN);
		} else if (CMSDevMainType.DEV_ELECTRIC == mainType) {  
			nType = DeviceType.getIntValue(DeviceType.DEV_TYPE_ELECTRIC_BEGIN);
		} else if (CMSDevMainType.DEV_LED == mainType) {  
			nType = DeviceType.getIntValue(DeviceType.DEV_TYPE_LED_BEGIN);
		} else if (CMSDevMainType.DEV_PATROL == mainType) {  
			nType = DeviceType.getIntValue(DeviceType.DEV_TYPE_PATROL_BEGIN);
		} else if (CMSDevMainType.DEV_VIBRATIONFIBER == mainType) {  
			nType = DeviceType.getIntValue(DeviceType.DEV_TYPE_VIBRATIONFIBER_BEGIN);
		} else if (CMSDevMainType.DEV_SENTRY_BOX == mainType) {  
			nType = DeviceType.getIntValue(DeviceType.DEV_TYPE_SENTRY_BOX_BEGIN);
		} else if (CMSDevMainType.DEV_COURT == mainType) {  
			nType = DeviceType.getIntValue(DeviceType.DEV_TYPE_COURT_BEGIN);
		} else if (CMSDevMainType.DEV_VIDEO_TALK == mainType) { 
			nType = DeviceType.getIntValue(DeviceType.DEV_TYPE_VIDEO_TALK_BEGIN);
		} else if (CMSDevMainType.DEV_BROADCAST == mainType) { 
			nType = DeviceType.getIntValue(DeviceType.DEV_TYPE_BROADCAST_BEGIN);
		} else if (CMSDevMainType.DEV_VIDEO_RECORD_SERVER == mainType) { 
			nType = DeviceType.getIntValue(DeviceType.DEV_TYPE_VIDEO_RECORD_SERVER_BEGIN);
		} else if (CMSDevMainType.DEV_DISPATCHER == mainType) {
			nType = DeviceType.getIntValue(DeviceType.DEV_TYPE_DISPATCHER_BEGIN);
		} else {
			// Main types with no branch skip the offset and pass -1 to parseToEnum, so the sub
			// type is ignored.
			nType = -1;
			return DeviceType.parseToEnum(nType);
		}
		// Continuing the example, DEV_DEC with subType 5 yields the integer of DEV_TYPE_DEC_BEGIN
		// plus 5, which parseToEnum turns back into an enum entry.
		nType += subType;
		return DeviceType.parseToEnum(nType);
	}

}
