package com.lorretec;

public class HttpResponse extends MediaDataHolder implements ServerHandshakeBuilder {

	public String statusMessage;

	public HttpResponse() {
		super(6);
	}

	/**
	 * Returns the HTTP status message
	 */
	@Override
	public String getHttpStatusMessage() {
		return this.statusMessage;
	}

	@Override
	public void setHttpStatusMessage( String text ) {
		// The text received replaces the status message returned by getHttpStatusMessage.
		this.statusMessage = text;
	}

}
