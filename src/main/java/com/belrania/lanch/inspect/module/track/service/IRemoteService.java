/*
 * Java form of the AIDL interface IRemoteService.aidl, in the shape the aidl tool generates:
 *
 *   interface IRemoteService {
 *       void setCallback(IRemoteServiceCallback callback);
 *       void startLocation(String inspectId);
 *       void stopLocation();
 *       LhMapLocation getLastLocation();
 *       void startPlayer();
 *       void stopPlayer();
 *   }
 */
package com.belrania.lanch.inspect.module.track.service;

import com.belrania.develop.map.location.LhMapLocation;

/**
 * The location half of an inspection, served by RemoteService.
 */
public interface IRemoteService extends android.os.IInterface {
    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends android.os.Binder implements IRemoteService {
        /**
         * Interface token that every proxy call writes first and the stub checks before reading
         * arguments; a mismatch refuses the call.
         */
        private static final java.lang.String DESCRIPTOR = "com.belrania.lanch.inspect.module.track.service.IRemoteService";

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            // Registering under the descriptor lets queryLocalInterface hand this stub back to
            // callers in its own process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an IRemoteService interface, generating a proxy if needed.
         */
        public static IRemoteService asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // A binder from the same process yields the stub itself, so calls skip parcelling and
            // run directly on the service object.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IRemoteService))) {
                return ((IRemoteService) iin);
            }
            // Any other binder is wrapped so each method becomes a transaction.
            return new IRemoteService.Stub.Proxy(obj);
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
                    // Answers the descriptor query without checking a token.
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_setCallback: {
                    data.enforceInterface(descriptor);
                    IRemoteServiceCallback _arg0;
                    // The callback arrives as a binder and is turned back into an interface: a
                    // null binder gives a null callback, and a binder from another process becomes
                    // a proxy through which the service calls back.
                    _arg0 = IRemoteServiceCallback.Stub.asInterface(data.readStrongBinder());
                    this.setCallback(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_startLocation: {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    // A null inspectId is carried through as null by writeString and readString.
                    _arg0 = data.readString();
                    this.startLocation(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_stopLocation: {
                    data.enforceInterface(descriptor);
                    this.stopLocation();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getLastLocation: {
                    data.enforceInterface(descriptor);
                    LhMapLocation _result = this.getLastLocation();
                    reply.writeNoException();
                    // The reply carries a presence flag before the location: 1 followed by the
                    // parcelled object, or 0 alone for null, which the proxy's getLastLocation
                    // reads back in the same order.
                    if ((_result != null)) {
                        reply.writeInt(1);
                        // PARCELABLE_WRITE_RETURN_VALUE marks the object as a return value for its
                        // writeToParcel.
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_startPlayer: {
                    data.enforceInterface(descriptor);
                    this.startPlayer();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_stopPlayer: {
                    data.enforceInterface(descriptor);
                    this.stopPlayer();
                    reply.writeNoException();
                    return true;
                }
                default: {
                    // Unknown codes fall through to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements IRemoteService {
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
            public void setCallback(IRemoteServiceCallback callback) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Only the callback's binder is sent; passing null writes a null binder, which
                    // the stub turns back into a null callback.
                    _data.writeStrongBinder((((callback != null)) ? (callback.asBinder()) : (null)));
                    mRemote.transact(Stub.TRANSACTION_setCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void startLocation(java.lang.String inspectId) throws android.os.RemoteException {
                // Pooled parcels, recycled in finally whether or not the transaction throws.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(inspectId);
                    mRemote.transact(Stub.TRANSACTION_startLocation, _data, _reply, 0);
                    // Rethrows on this side any exception the reply records.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void stopLocation() throws android.os.RemoteException {
                // No-argument calls without a result share the call helper.
                call(Stub.TRANSACTION_stopLocation);
            }

            @Override
            public LhMapLocation getLastLocation() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                LhMapLocation _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Synchronous: the caller waits until the service has produced its last
                    // location.
                    mRemote.transact(Stub.TRANSACTION_getLastLocation, _data, _reply, 0);
                    _reply.readException();
                    // Reads the presence flag the stub wrote; 0 means the service had no location
                    // and null is returned.
                    if ((0 != _reply.readInt())) {
                        _result = LhMapLocation.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                // Returned only after the parcels are recycled; the location has already been read
                // out of the reply.
                return _result;
            }

            @Override
            public void startPlayer() throws android.os.RemoteException {
                call(Stub.TRANSACTION_startPlayer);
            }

            @Override
            public void stopPlayer() throws android.os.RemoteException {
                call(Stub.TRANSACTION_stopPlayer);
            }

            /**
             * Sends only the interface token with the given code, waits for the reply and rethrows
             * any exception it records; used by stopLocation, startPlayer and stopPlayer.
             */
            private void call(int code) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(code, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Codes follow declaration order from FIRST_CALL_TRANSACTION, so setCallback is
         * FIRST_CALL_TRANSACTION + 0 and stopPlayer is + 5; inserting or reordering a method
         * shifts every later code, and both sides must agree.
         */
        static final int TRANSACTION_setCallback = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_startLocation = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_stopLocation = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_getLastLocation = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_startPlayer = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_stopPlayer = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
    }

    public void setCallback(IRemoteServiceCallback callback) throws android.os.RemoteException;

    public void startLocation(java.lang.String inspectId) throws android.os.RemoteException;

    public void stopLocation() throws android.os.RemoteException;

    /**
     * Null when the service has no location to give; the presence flag carries that null across
     * processes.
     */
    public LhMapLocation getLastLocation() throws android.os.RemoteException;

    public void startPlayer() throws android.os.RemoteException;

    public void stopPlayer() throws android.os.RemoteException;
}
