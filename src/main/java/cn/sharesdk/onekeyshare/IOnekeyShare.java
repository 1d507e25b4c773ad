/*
 * Declares a share action and a callback that receives an int result.
 */
package cn.sharesdk.onekeyshare;

public abstract interface IOnekeyShare
{
  public abstract void share();
  
  public abstract void shareResult(int paramInt);
}
