/*
 * Java form of the AIDL interface IInsepctSerice.aidl, in the shape the aidl tool generates:
 *
 *   interface IInsepctSerice {
 *       void onStartInspect(String inspectId);
 *   }
 */
package com.belrania.lanch.inspect.module.track.service;

/**
 * What the RemoteService asks of the InspectService: carry on with an unfinished inspection.
 */
public interface IInsepctSerice extends android.os.IInterface {
    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends android.os.Binder implements IInsepctSerice {
        /**
         * Interface token written by the proxy and checked by the stub; both sides must use the
         * same string or the call is refused.
         */
        private static final java.lang.String DESCRIPTOR = "com.belrania.lanch.inspect.module.track.service.IInsepctSerice";

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            // Registering the stub under the descriptor lets queryLocalInterface return it to
            // callers in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an IInsepctSerice interface, generating a proxy if needed.
         */
        public static IInsepctSerice asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // In the same process the binder is the stub itself, so it is returned as is and calls
            // run as plain method calls without parcels.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IInsepctSerice))) {
                return ((IInsepctSerice) iin);
            }
            // Across processes the binder is wrapped in a Proxy that turns each call into a
            // transaction.
            return new IInsepctSerice.Stub.Proxy(obj);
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
                case TRANSACTION_onStartInspect: {
                    // enforceInterface throws SecurityException when the token in the parcel is
                    // not this descriptor.
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    this.onStartInspect(_arg0);
                    // Marks success in the reply, which the proxy's readException consumes.
                    reply.writeNoException();
                    return true;
                }
                default: {
                    // Unknown codes go to Binder's own handling, which returns false for codes it
                    // does not know.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements IInsepctSerice {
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
            public void onStartInspect(java.lang.String inspectId) throws android.os.RemoteException {
                // Parcels come from a pool and are recycled in the finally block even when the
                // transaction throws.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(inspectId);
                    // Flag 0 makes the call synchronous: the caller blocks until the service has
                    // run onStartInspect and replied.
                    mRemote.transact(Stub.TRANSACTION_onStartInspect, _data, _reply, 0);
                    // Rethrows any exception recorded in the reply in place of the no-exception
                    // marker.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Codes count up from FIRST_CALL_TRANSACTION in declaration order; stub and proxy must
         * agree on them.
         */
        static final int TRANSACTION_onStartInspect = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    }

    public void onStartInspect(java.lang.String inspectId) throws android.os.RemoteException;
}
