/*
 * Keeps a list of DtItemEntity programs and reports which one is on now to an IUpdateProgram
 * listener. ProgramWorker scans the list once a minute, drops entries it passes whose time window
 * is not current, and sends the first current title through updateProgram to the handler. The
 * handler then calls the listener. The list must be filled through getArrayList, and the listener
 * set, before the worker starts. doInbackground does no work.
 */
package net.dravator.zssm.action;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import net.dravator.temp.action.BaseAction;
import net.dravator.temp.common.SimpleDate;
import net.dravator.zssm.entity.DtItemEntity;

public class DtAction extends BaseAction {

	public DtAction(Context context) {
		super(context);

	}

	@Override
	public void doInbackground() {

	}

	private IUpdateProgram updateProgram;

	/**
	 * Handler() binds to the Looper of the thread that builds this DtAction, so update runs there
	 * and not on the worker thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {

			// The concatenation turns a null obj into the text "null" instead of throwing.
			String currentProgram = "" + msg.obj;

			updateProgram.update(currentProgram);
		};
	};

	public void updateProgram(Object object) {
		Message msg = handler.obtainMessage();
		msg.obj = object;
		handler.sendMessage(msg);
	}

	public class ProgramWorker extends Thread {
		@Override
		public void run() {
			super.run();
			// The loop only ends when the list is empty; otherwise it rescans after each sleep.
			while (true) {
				int i = 0;
				int length = arrayList.size();

				if (length <= 0) {
					break;
				}
				// Example with [A past, B current, C]: A is removed, i goes back to -1 and length
				// drops from 3 to 2. At i=0 B is current, so its title is posted and the scan
				// stops, leaving C unchecked.
				for (; i < length; i++) {
					DtItemEntity itemEntity = arrayList.get(i);
					if (SimpleDate.isCurrentTimeInBetween(
							itemEntity.getBILL_START_TIME(),
							itemEntity.getBILL_END_TIME())) {
						updateProgram(itemEntity.getBILL_TITLE());
						break;
					} else {
						// After a removal the next element shifts into slot i, so i-- and length--
						// make the loop read that slot again.
						arrayList.remove(i);
						i--;
						length--;
						continue;
					}
				}

				try {
					// 60000 ms is one minute between scans.
					Thread.sleep(60000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

			}

		}
	}

	// the programs to check, filled by the caller through getArrayList() before starting ProgramWorker
	private List<DtItemEntity> arrayList = new ArrayList<DtItemEntity>();

	public interface IUpdateProgram {

		public abstract void update(String currentProgram);
	}

	public void setUpdateProgram(IUpdateProgram updateProgram) {
		this.updateProgram = updateProgram;
	}

	public List<DtItemEntity> getArrayList() {
		return arrayList;
	}

}
