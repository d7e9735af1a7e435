/*
 * Java form of the AIDL interface IRemoteServiceCallback.aidl, in the shape the aidl tool
 * generates:
 *
 *   interface IRemoteServiceCallback {
 *       void updateLocation(in LhMapLocation location);
 *   }
 */
package com.belrania.lanch.inspect.module.track.service;

import com.belrania.develop.map.location.LhMapLocation;

/**
 * Location callback the RemoteService calls for every fix.
 */
public interface IRemoteServiceCallback extends android.os.IInterface {
    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends android.os.Binder implements IRemoteServiceCallback {
        /**
         * Interface token the proxy writes and the stub checks on every call; both sides must hold
         * the same string.
         */
        private static final java.lang.String DESCRIPTOR = "com.belrania.lanch.inspect.module.track.service.IRemoteServiceCallback";

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            // Registering under the descriptor lets queryLocalInterface return this stub within
            // its own process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an IRemoteServiceCallback interface, generating a proxy if
         * needed.
         */
        public static IRemoteServiceCallback asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // Within the same process the stub itself comes back, so updateLocation is called
            // directly without parcelling the location.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IRemoteServiceCallback))) {
                return ((IRemoteServiceCallback) iin);
            }
            // Otherwise the binder is wrapped so each call becomes a transaction.
            return new IRemoteServiceCallback.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            java.lang.String descriptor = DESCRIPTOR;
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_updateLocation: {
                    data.enforceInterface(descriptor);
                    LhMapLocation _arg0;
                    // A flag of 1 means a parcelled location follows and is rebuilt through its
                    // CREATOR; 0 means the sender passed null, and updateLocation then receives
                    // null.
                    if ((0 != data.readInt())) {
                        _arg0 = LhMapLocation.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    this.updateLocation(_arg0);
                    // Marks success for the sender's readException.
                    reply.writeNoException();
                    return true;
                }
                default: {
                    // Unknown codes fall through to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements IRemoteServiceCallback {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void updateLocation(LhMapLocation location) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                // Pooled parcels, recycled in finally even when the transaction throws.
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Writes the presence flag before the location so the stub can tell null from
                    // a value; flag 0 writes it as an argument, not a return value.
                    if ((location != null)) {
                        _data.writeInt(1);
                        location.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Synchronous: the sender waits until the receiving side's updateLocation has
                    // returned, so slow work there delays the sender.
                    mRemote.transact(Stub.TRANSACTION_updateLocation, _data, _reply, 0);
                    // Rethrows any exception recorded in the reply.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * The only method, so its code is FIRST_CALL_TRANSACTION + 0 on both sides.
         */
        static final int TRANSACTION_updateLocation = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    }

    public void updateLocation(LhMapLocation location) throws android.os.RemoteException;
}
