/*
 * Response for a parent/child video lookup: a list of child animation entries plus a status
 * object. The status field is typed ServerMessage, which is not one of the nested ServerMsg
 * classes in the other responses.
 */
package com.calromex.BestCarService.models;

import java.util.ArrayList;

public class VideoParentChildOutput {

	private ArrayList<VideoParentChildOutputData> child_animations;

	public ArrayList<VideoParentChildOutputData> getChild_animations() {
		return child_animations;
	}

	public void setChild_animations(
			ArrayList<VideoParentChildOutputData> child_animations) {
		this.child_animations = child_animations;
	}

	private ServerMessage ServerMsg;

	public ServerMessage getServerMsg() {
		return ServerMsg;
	}

	public void setServerMsg(ServerMessage serverMsg) {
		this.ServerMsg = serverMsg;
	}

}
