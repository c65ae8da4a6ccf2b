package jp.co.velralio.advop.riservice.wrapper.common;

/**
 * Marks the decoded body of a successful answer.
 */
public interface ResponseBody {
}
