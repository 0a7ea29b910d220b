package com.lorretec;

public class HttpResponse extends HandshakeDataImpl implements ServerHandshakeBuilder {

	public String statusMessage;

	public HttpResponse() {
		super(6);
	}

	/**
	 * Returns the HTTP status message
	 */
	@Override
	public String getStatusMessage() {
		return this.statusMessage;
	}

	@Override
	public void onText( String text ) {
		// The text received replaces the status message returned by getStatusMessage.
		this.statusMessage = text;
	}

}
