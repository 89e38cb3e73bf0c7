/*
 * Binder interface with two argument-free calls. Stub is the receiving side: onTransact checks the
 * interface token and runs the matching method. Proxy is the calling side: it writes the token,
 * sends the transaction code, and rethrows any exception written into the reply. asInterface
 * returns the local object for an in-process binder and a Proxy otherwise, so callers use one type
 * either way.
 */
package daltedex.sevenmins.sport.bbase;

import android.os.IInterface;

public interface IProcessMain extends android.os.IInterface {
    void pollingAction() throws android.os.RemoteException;

    void pollingActionByDay() throws android.os.RemoteException;


    abstract class Stub extends android.os.Binder implements IProcessMain {
        /**
         * Proxy writes this token and Stub checks it; if the strings differ, enforceInterface
         * throws.
         */
        private static final String DESCRIPTOR = "daltedex.sevenmins.sport.bbase.IProcessMain";
        /**
         * onTransact dispatches on these codes, so both sides must assign the same numbers to the
         * same methods.
         */
        static final int TRANSACTION_pollingAction = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_pollingActionByDay = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);

        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface finds it for
            // in-process callers.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null; an in-process binder is returned directly, and other binders
         * are wrapped in a Proxy.
         */
        public static IProcessMain asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && ((iin instanceof IProcessMain)))) {
                return ((IProcessMain) iin);
            }
            return new IProcessMain.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                // Answers the framework's request for the interface descriptor.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_pollingAction: {
                    data.enforceInterface(DESCRIPTOR);
                    this.pollingAction();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_pollingActionByDay: {
                    data.enforceInterface(DESCRIPTOR);
                    this.pollingActionByDay();
                    reply.writeNoException();
                    return true;
                }
            }
            // Unknown codes fall through to the default Binder handling.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Caller side that turns each method call into a Parcel transaction on the remote binder.
         */
        static private class Proxy implements IProcessMain {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void pollingAction() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 makes the call synchronous, waiting for the reply; readException
                    // then rethrows any exception the remote side reported. The finally block
                    // recycles both parcels even when the call fails.
                    mRemote.transact(TRANSACTION_pollingAction, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void pollingActionByDay() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_pollingActionByDay, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
