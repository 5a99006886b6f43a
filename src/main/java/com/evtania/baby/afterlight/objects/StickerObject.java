package com.evtania.baby.afterlight.objects;

/**
 * One sticker of the grid: its id, asset file name, header and asset folder.
 */
public class StickerObject {
	private int id;
	private String name;
	private String header;
	private String filepathFd;

	public StickerObject(int id, String name, String header, String filepathFd) {
		this.id = id;
		this.name = name;
		this.header = header;
		this.filepathFd = filepathFd;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getHeader() {
		return header;
	}

	public String getFilepathFd() {
		return filepathFd;
	}
}
