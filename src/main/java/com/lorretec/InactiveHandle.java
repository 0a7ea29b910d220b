/*
 * Activatable that keeps a reference to its parent ActiveRoot but always reports itself inactive.
 */
package com.lorretec;

public final class InactiveHandle implements Activatable {

  public final ActiveRoot parent;

  public InactiveHandle(ActiveRoot parent) {
    this.parent = parent;
  }

  @Override
  public ActiveRoot getTarget() {
    return parent;
  }

  @Override
  public boolean isActive() {
    return false;
  }

  @Override
  public String toString() {
    return super.toString();
  }
}
