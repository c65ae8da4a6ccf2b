/*
 * Holds one notification's payload as a set of optional slots, one per kind of event or status,
 * and exposes each through a getter. Most slots are typed resource objects paired with a setter;
 * the rest are raw HashMap<String, Object> payloads that have a getter but no setter in this
 * class. Every slot starts as null, and nothing here checks that only one slot is filled. Several
 * accessor names differ from the field they reach, so go by the field a method touches.
 */
package jp.co.velralio.advop.cats.resources;

import java.util.HashMap;

import jp.co.velralio.advop.cats.resources.command.Command;

/**
 * Unlike RomVersion and SsdkVersion, this class does not override isSticky, so it keeps whatever
 * Resource defines.
 */
public class Notification extends Resource {
	/**
	 * Resource name is derived from the class
	 */
	public static String getResourceName() {
		// Class.toString adds a "class " prefix, so this yields "class
		// jp.co.velralio.advop.cats.resources.Notification" rather than the simple name that
		// SsdkVersion uses.
		return Notification.class.toString();
	}

	/**
	 * Each typed slot stays null until its setter is called, and a setter accepts null to clear
	 * the slot again.
	 */
	private AllJobStopStatus all_job_stop;
	private ApliChangeStatus apli_change_by_remote;
	private AppStat apli_stat;
	private AuthCerCondBreakAsk auth_cer_cond_break_ask;
	private AuthCerCondBreakResult auth_cer_cond_break_result;
	private AuthCerStateInfo auth_cer_state_info;
	private AuthIccOptionSkb auth_icc_option_skb;
	private AuthIccPassFail auth_icc_pass_fail;
	/**
	 * Holds an AuthInputPassRequest despite the field name; it is read through
	 * getAuthInputPassRequest and written through setAuthInputPassRequestt.
	 */
	private AuthInputPassRequest auth_icc_pass_status;
	private AuthIccPinFail auth_icc_pin_fail;
	/**
	 * Holds an AuthInputPinRequest; it is read through getAuthInputPinRequest and written through
	 * setAuthInputPinRequest.
	 */
	private AuthInputPinRequest auth_icc_pin_status;
	private AuthIccReadStatus auth_icc_read_status;
	private AuthIccStatus auth_icc_status;
	private AuthInfo auth_info;
	private AuthLoginCancelResult auth_login_cancel_result;
	private AuthLoginExec auth_login_exec;
	/**
	 * This field and auth_logout_fail below share the setter name setAuthLoginFailCode, and the
	 * argument's static type decides which overload stores to which field.
	 */
	private AuthLoginFailCode auth_login_fail;
	private AuthLogoutCancelResult auth_logout_cancel_result;
	private AuthLogoutFailReason auth_logout_fail;
	private BannerInfo banner_info;
	private Command command;
	private EcoInfo eco_screen_info;
	private IntegrityCheckInfo integrity_check_info;
	private NatSetting nat_setting;
	private OverwriteStat overwrite_stat;
	private PlotterSupplyInfo plotter_supply_info;
	/**
	 * Exposed as getPrint_apl_info and setPrint_apl_info, not under its own field name.
	 */
	private PrintAplInfo printing_apliinfo;
	private SdkJInfo sdkj_info;
	private SecurityEnhanceMode security_enhance_mode;
	private ShortcutDetails shortcut_details;
	private SyncSetting sync_setting;
	private Sysparam sysparam;
	private SystemTime system_time;
	/**
	 * The map slots from here down keep untyped key/value payloads. No method in this class
	 * assigns them, so their getters return null until the field is filled some other way.
	 */
	private HashMap<String, Object> app_management_req;
	private HashMap<String, Object> data_erase_exec_req;
	private HashMap<String, Object> iccard_auth_info;
	private HashMap<String, Object> weekly_timer_off_code_screen_disp_req;
	private HashMap<String, Object> display_app_end_result;
	private HashMap<String, Object> network_info;
	private HashMap<String, Object> skb_timer_close;
	private HashMap<String, Object> firm_back_rcv_res;
	private HashMap<String, Object> monitor_key_receive_result;
	private HashMap<String, Object> hybrid_app_mng_result;
	private HashMap<String, Object> weekly_timer_info;
	private HashMap<String, Object> auth_device_status;
	private HashMap<String, Object> time_zone_settings;
	private HashMap<String, Object> auth_window_info;
	private HashMap<String, Object> boot_state;
	private HashMap<String, Object> nfs_mount_info;
	private HashMap<String, Object> auth_disp_mode_info;
	private HashMap<String, Object> get_latest_ssdk_version_res;
	private HashMap<String, Object> sp_command_req;
	private HashMap<String, Object> pull_fwu_rcv_res;
	private HashMap<String, Object> ssdk_version_res;
	private HashMap<String, Object> java_vm_rom_info_res;
	private HashMap<String, Object> get_java_vm_version_res;
	private HashMap<String, Object> cancel_pull_fwu_res;
	private HashMap<String, Object> check_pull_fwu_result;
	private HashMap<String, Object> pull_fw_update_result;
	private HashMap<String, Object> prefs_export_req;
	private HashMap<String, Object> prefs_export_msg;
	private HashMap<String, Object> prefs_import_req;
	private HashMap<String, Object> prefs_import_msg;
	private HashMap<String, Object> smc_ch_report_req;
	private HashMap<String, Object> cheetah_lang_info;
	private HashMap<String, Object> cheetah_reboot_req;
	private HashMap<String, Object> cheetah_firm_version_list_req;
	/**
	 * Read through getCheetahUpdateReq, the only map getter whose name does not follow its field.
	 */
	private HashMap<String, Object> cheetah_prg_dl_start;
	private HashMap<String, Object> param_sol_power_info;
	private HashMap<String, Object> cheetah_network_close_result;

	public AllJobStopStatus getAll_job_stop() {
		return all_job_stop;
	}

	public ApliChangeStatus getApli_change_by_remote() {
		return apli_change_by_remote;
	}

	/**
	 * Returns the app_management_req map, not a field named after app install.
	 */
	public HashMap<String, Object> getAppInstallReq() {
		return app_management_req;
	}

	/**
	 * apli_stat is written only by the setAuthCerCondBreakResult overload that takes an AppStat;
	 * no setter named after AppStat exists.
	 */
	public AppStat getAppStat() {
		return apli_stat;
	}

	public AuthCerCondBreakAsk getAuthCerCondBreakAsk() {
		return auth_cer_cond_break_ask;
	}

	public AuthCerCondBreakResult getAuthCerCondBreakResult() {
		return auth_cer_cond_break_result;
	}

	public AuthCerStateInfo getAuthCerStateInfo() {
		return auth_cer_state_info;
	}

	public HashMap<String, Object> getAuthDispModeInfo() {
		return auth_disp_mode_info;
	}

	public HashMap<String, Object> getAuthDeviceStatus() {
		return auth_device_status;
	}

	public AuthIccStatus getAuthIccStatus() {
		return auth_icc_status;
	}

	public AuthInfo getAuthInfo() {
		return auth_info;
	}

	/**
	 * Pairs with setAuthInputPassRequestt; both reach the auth_icc_pass_status field.
	 */
	public AuthInputPassRequest getAuthInputPassRequest() {
		return auth_icc_pass_status;
	}

	public AuthInputPinRequest getAuthInputPinRequest() {
		return auth_icc_pin_status;
	}

	public AuthLoginFailCode getAuthLoginFailCode() {
		return auth_login_fail;
	}

	public AuthLogoutFailReason getAuthLogoutFailReason() {
		return auth_logout_fail;
	}

	public BannerInfo getBannerInfo() {
		return banner_info;
	}

	public Command getCommand() {
		return command;
	}

	/**
	 * Map getters hand back the stored map itself, so a caller's put or remove changes what later
	 * readers of this notification see.
	 */
	public HashMap<String, Object> getDataEraseExecReq() {
		return data_erase_exec_req;
	}

	public HashMap<String, Object> getDisplayAppEndResult() {
		return display_app_end_result;
	}

	public EcoInfo getEcoInfo() {
		return eco_screen_info;
	}

	public HashMap<String, Object> getIcCardAuthInfo() {
		return iccard_auth_info;
	}

	public IntegrityCheckInfo getIntegrityCheckInfo() {
		return integrity_check_info;
	}

	public AuthLoginCancelResult getLoginCancelResult() {
		return auth_login_cancel_result;
	}

	public AuthLoginExec getLoginExec() {
		return auth_login_exec;
	}

	public AuthLogoutCancelResult getLogoutCancelResult() {
		return auth_logout_cancel_result;
	}

	public NatSetting getNatSetting() {
		return nat_setting;
	}

	public HashMap<String, Object> getNetworkInfo() {
		return network_info;
	}

	public AuthIccOptionSkb getOptionSkb() {
		return auth_icc_option_skb;
	}

	public OverwriteStat getOverwrite_stat() {
		return overwrite_stat;
	}

	public AuthIccPassFail getPassFail() {
		return auth_icc_pass_fail;
	}

	public AuthIccPinFail getPinFail() {
		return auth_icc_pin_fail;
	}

	public PlotterSupplyInfo getPlotterSupplyInfo() {
		return plotter_supply_info;
	}

	public PrintAplInfo getPrint_apl_info() {
		return printing_apliinfo;
	}

	/**
	 * Reads auth_icc_read_status, which is written by setIccReadinState, not by a setter with a
	 * matching name.
	 */
	public AuthIccReadStatus getReadinState() {
		return auth_icc_read_status;
	}

	public SdkJInfo getSdkjInfo() {
		return sdkj_info;
	}

	public SecurityEnhanceMode getSecurityEnhanceMode() {
		return security_enhance_mode;
	}

	public ShortcutDetails getShortcut_details() {
		return shortcut_details;
	}

	public HashMap<String, Object> getSkbTimerClose() {
		return skb_timer_close;
	}

	public HashMap<String, Object> getSmcChReportReq() {
		return smc_ch_report_req;
	}

	public HashMap<String, Object> getSpCommandReq() {
		return sp_command_req;
	}

	public SyncSetting getSyncSetting() {
		return sync_setting;
	}

	public Sysparam getSysparam() {
		return sysparam;
	}

	public SystemTime getSystemTime() {
		return system_time;
	}

	public HashMap<String, Object> getWeeklyTimerInfo() {
		return weekly_timer_info;
	}

	public HashMap<String, Object> getWeeklyTimerOffCodeScreenDispReq() {
		return weekly_timer_off_code_screen_disp_req;
	}

	public void setAll_job_stop(AllJobStopStatus all_job_stop) {
		this.all_job_stop = all_job_stop;
	}

	public void setApli_change_by_remote(ApliChangeStatus apli_change_by_remote) {
		this.apli_change_by_remote = apli_change_by_remote;
	}

	public void setAuthCerCondBreakAsk(
			AuthCerCondBreakAsk auth_cer_cond_break_ask) {
		this.auth_cer_cond_break_ask = auth_cer_cond_break_ask;
	}

	/**
	 * Despite its name, this overload stores into apli_stat, the field behind getAppStat. Java
	 * picks between the two setAuthCerCondBreakResult overloads by the argument's compile-time
	 * type. A bare null literal therefore does not compile, so clearing a slot needs a cast such
	 * as (AppStat) null.
	 */
	public void setAuthCerCondBreakResult(AppStat apli_stat) {
		this.apli_stat = apli_stat;
	}

	/**
	 * Stores the value read back by getAuthCerCondBreakResult.
	 */
	public void setAuthCerCondBreakResult(
			AuthCerCondBreakResult auth_cer_cond_break_result) {
		this.auth_cer_cond_break_result = auth_cer_cond_break_result;
	}

	public void setAuthCerStateInfo(AuthCerStateInfo auth_cer_state_info) {
		this.auth_cer_state_info = auth_cer_state_info;
	}

	public void setAuthIccStatus(AuthIccStatus auth_icc_status) {
		this.auth_icc_status = auth_icc_status;
	}

	public void setAuthInfo(AuthInfo auth_info) {
		this.auth_info = auth_info;
	}

	/**
	 * The trailing double t is part of the method's real name; callers must spell it that way to
	 * set the value getAuthInputPassRequest returns.
	 */
	public void setAuthInputPassRequestt(AuthInputPassRequest auth_input_pass) {
		this.auth_icc_pass_status = auth_input_pass;
	}

	public void setAuthInputPinRequest(AuthInputPinRequest auth_input_pin) {
		this.auth_icc_pin_status = auth_input_pin;
	}

	/**
	 * Stores the value returned by getAuthLoginFailCode.
	 */
	public void setAuthLoginFailCode(AuthLoginFailCode auth_login_fail_code) {
		this.auth_login_fail = auth_login_fail_code;
	}

	/**
	 * Takes an AuthLogoutFailReason and stores it in auth_logout_fail, which
	 * getAuthLogoutFailReason reads. As with setAuthCerCondBreakResult, passing a plain null is
	 * ambiguous, so a cast picks the target, e.g. setAuthLoginFailCode((AuthLogoutFailReason)
	 * null) clears only the logout slot.
	 */
	public void setAuthLoginFailCode(
			AuthLogoutFailReason auth_logout_fail_reason) {
		this.auth_logout_fail = auth_logout_fail_reason;
	}

	public void setBannerInfo(BannerInfo banner_info) {
		this.banner_info = banner_info;
	}

	public void setCommand(Command command) {
		this.command = command;
	}

	public void setEcoInfo(EcoInfo eco_screen_info) {
		this.eco_screen_info = eco_screen_info;
	}

	/**
	 * Counterpart of getReadinState.
	 */
	public void setIccReadinState(AuthIccReadStatus auth_icc_read_status) {
		this.auth_icc_read_status = auth_icc_read_status;
	}

	public void setIntegrityCheckInfo(IntegrityCheckInfo integrity_check_info) {
		this.integrity_check_info = integrity_check_info;
	}

	public void setLoginCancelResult(
			AuthLoginCancelResult auth_login_cancel_result) {
		this.auth_login_cancel_result = auth_login_cancel_result;
	}

	public void setLoginExec(AuthLoginExec auth_login_exec) {
		this.auth_login_exec = auth_login_exec;
	}

	public void setLogoutCancelResult(
			AuthLogoutCancelResult auth_logout_cancel_result) {
		this.auth_logout_cancel_result = auth_logout_cancel_result;
	}

	public void setNatSetting(NatSetting nat_setting) {
		this.nat_setting = nat_setting;
	}

	public void setOptionSkb(AuthIccOptionSkb auth_icc_option_skb) {
		this.auth_icc_option_skb = auth_icc_option_skb;
	}

	public void setOverwrite_stat(OverwriteStat overwrite_stat) {
		this.overwrite_stat = overwrite_stat;
	}

	public void setPassFail(AuthIccPassFail auth_icc_pass_fail) {
		this.auth_icc_pass_fail = auth_icc_pass_fail;
	}

	public void setPinFail(AuthIccPinFail auth_icc_pin_fail) {
		this.auth_icc_pin_fail = auth_icc_pin_fail;
	}

	public void setPlotterSupplyInfo(PlotterSupplyInfo plotter_supply_info) {
		this.plotter_supply_info = plotter_supply_info;
	}

	/**
	 * Writes printing_apliinfo, the field read by getPrint_apl_info.
	 */
	public void setPrint_apl_info(PrintAplInfo printing_apliinfo) {
		this.printing_apliinfo = printing_apliinfo;
	}

	public void setSdkjInfo(SdkJInfo sdkj_info) {
		this.sdkj_info = sdkj_info;
	}

	public void setSecurityEnhanceMode(
			SecurityEnhanceMode security_enhance_mode) {
		this.security_enhance_mode = security_enhance_mode;
	}

	public void setShortcut_details(ShortcutDetails shortcut_details) {
		this.shortcut_details = shortcut_details;
	}

	public void setSyncSetting(SyncSetting sync_setting) {
		this.sync_setting = sync_setting;
	}

	public void setSysparam(Sysparam sysparam) {
		this.sysparam = sysparam;
	}

	public void setSystemTime(SystemTime system_time) {
		this.system_time = system_time;
	}

	/**
	 * The getters from here on read map slots only and return the live map, or null while the slot
	 * is empty.
	 */
	public HashMap<String, Object> getTimeZoneSettings() {
		return time_zone_settings;
	}

	public HashMap<String, Object> getAuthWindowInfo() {
		return auth_window_info;
	}

	public HashMap<String, Object> getBootState() {
		return boot_state;
	}

	public HashMap<String, Object> getHybridAppMngResult() {
		return hybrid_app_mng_result;
	}

	public HashMap<String, Object> getMonitorKeyReceiveResult() {
		return monitor_key_receive_result;
	}

	public HashMap<String, Object> getFirmBackRcvRes() {
		return firm_back_rcv_res;
	}

	public HashMap<String, Object> getNfsMountInfo() {
		return nfs_mount_info;
	}

	public HashMap<String, Object> getGetLatestSsdkVersionRes() {
		return get_latest_ssdk_version_res;
	}

	public HashMap<String, Object> getPullFwuRcvRes() {
		return pull_fwu_rcv_res;
	}

	public HashMap<String, Object> getSsdkVersionRes() {
		return ssdk_version_res;
	}

	public HashMap<String, Object> getPrefsExportRequest() {
		return prefs_export_req;
	}

	public HashMap<String, Object> getPrefsExportMsg() {
		return prefs_export_msg;
	}

	public HashMap<String, Object> getPrefsImportReq() {
		return prefs_import_req;
	}

	public HashMap<String, Object> getPrefsImportMsg() {
		return prefs_import_msg;
	}

	public HashMap<String, Object> getJavaVmRomInfoRes() {
		return java_vm_rom_info_res;
	}

	public HashMap<String, Object> getGetJavaVmVersionRes() {
		return get_java_vm_version_res;
	}

	public HashMap<String, Object> getCancelPullFwuRes() {
		return cancel_pull_fwu_res;
	}

	public HashMap<String, Object> getCheckPullFwuResult() {
		return check_pull_fwu_result;
	}

	public HashMap<String, Object> getPullFwUpdateResult() {
		return pull_fw_update_result;
	}

	public HashMap<String, Object> getCheetahLangInfo() {
		return cheetah_lang_info;
	}

	public HashMap<String, Object> getParamSolPowerInfo() {
		return param_sol_power_info;
	}

	public HashMap<String, Object> getCheetahNetworkCloseResult() {
		return cheetah_network_close_result;
	}

	public HashMap<String, Object> getCheetahRebootReq() {
		return cheetah_reboot_req;
	}

	/**
	 * Returns cheetah_prg_dl_start; the getter name does not follow the field name.
	 */
	public HashMap<String, Object> getCheetahUpdateReq() {
		return cheetah_prg_dl_start;
	}

	public HashMap<String, Object> getCheetahFirmVersionListReq() {
		return cheetah_firm_version_list_req;
	}

}
