/*
 * Checked exception type for the status manager; its three constructors only pass nothing, a
 * message or a cause through to Exception, adding no fields.
 */
package jp.co.velralio.advop.riservice.status;

/**
 * RIServiceステータス取得・更新ExceptionClass
 */
public class StatusManagerExcepton extends Exception {

    /**
     * コンストラクタ
     */
    public StatusManagerExcepton(){
        super();
    }

    /**
     * コンストラクタ
     * @param message メッセージ
     */
    public StatusManagerExcepton(String message){
        super(message);
    }

    /**
     * コンストラクタ
     * @param cause 原因
     */
    public StatusManagerExcepton(Throwable cause){
        super(cause);
    }

}
