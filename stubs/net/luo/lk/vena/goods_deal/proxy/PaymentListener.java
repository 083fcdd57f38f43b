// Stand-in for the channel SDK's billing callback (net.luo.lk.vena).
package net.luo.lk.vena.goods_deal.proxy;

public interface PaymentListener {
    void success();

    void error();
}
