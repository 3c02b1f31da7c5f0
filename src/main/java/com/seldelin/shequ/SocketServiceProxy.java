/*
 * Client side of ISocketService across processes. send packs the string into a parcel, runs the
 * first transaction on the remote binder and reads back a boolean.
 */
package com.seldelin.shequ;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class SocketServiceProxy implements ISocketService {
	private IBinder remote;
	
	SocketServiceProxy(IBinder remote){
		this.remote = remote;
	}
	
	@Override
	public IBinder asBinder() {
		return this.remote;
	}

	@Override
	public boolean send(String content) throws RemoteException{
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		boolean _result;
		try {
			_data.writeInterfaceToken("com.seldelin.shequ.ISocketService");
			_data.writeString(content);
			this.remote.transact(IBinder.FIRST_CALL_TRANSACTION, _data, _reply, 0);
			// Rethrows any exception the stub wrote before the result int is read. The finally
			// block recycles both parcels either way.
			_reply.readException();
			int value = _reply.readInt();
			_result = 0 != value;
		}finally{
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}
}
