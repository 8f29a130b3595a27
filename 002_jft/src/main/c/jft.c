/*
* libjft: the JNI adapter between jftAPI and the watchd daemon.
*
* Each call opens the Unix-domain socket named by WATCHD_SOCKET, sends one line
* (the call's name, then its arguments and bean fields, tab-separated, enums by
* name, booleans as 0 and 1) and reads watchd's answer until it closes: first
* "<WdReturnCodesEnum> <WdReasonCodesEnum>", then for listwatch one line per
* entry, "application" or "service" followed by the listwatch bean fields below.
*/

#include <ctype.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <unistd.h>
#include <sys/socket.h>
#include <sys/un.h>

#include "com_jaltatia_watchd_jft_jftAPI.h"

#define UNSPECIFIED_PROCESS_PRIORITY	-1
#define MAX_SVC_MISC_PROCS				4
#define DEFAULT_WATCHD_SOCKET			"/tmp/watchd.sock"
#define PKG								"com/jaltatia/watchd/jft/"

/*
* One bean field: its getter/setter name without get/set, and its type:
* 'S' String, 'I' int, 'Z' boolean, 'E' enum of class cls,
* 'P' a pid, int, sent as the caller's own pid when it is 0.
*/
typedef struct {
	const char *name;
	char type;
	const char *cls;
} field_t;

#define S(n)		{ n, 'S', NULL }
#define I(n)		{ n, 'I', NULL }
#define Z(n)		{ n, 'Z', NULL }
#define E(n, c)		{ n, 'E', c }
#define END			{ NULL, 0, NULL }

static const field_t addprocFields[] = {
	S("AppName"), S("Name"), S("Redirect"), S("RecovScr"), S("RecovScrRedir"),
	S("FailScr"), S("FailScrRedir"), S("Directory"), I("Priority"), I("PrioBoost"),
	I("MaxRetries"), I("RetryTime"), I("ShutdownPos"), I("ShutdownWait"), I("CoreLim"),
	I("HbeatTime"), Z("AckExitCode"), Z("IgnoreAppLoadFail"), Z("Campon"), I("LockMemSig"),
	S("Uid"), S("Gid"), S("EnvFile"), E("EnvFileMode", "WdEnvFileModeEnum"), END
};

static const field_t regwatchFields[] = {
	S("AppName"), S("Name"), S("Redirect"), S("RecovScr"), S("RecovScrRedir"),
	S("FailScr"), S("FailScrRedir"), S("Directory"), { "Pid", 'P', NULL }, I("PrioBoost"),
	I("MaxRetries"), I("RetryTime"), I("ShutdownPos"), I("ShutdownWait"), I("CoreLim"),
	I("HbeatTime"), Z("AckExitCode"), Z("IgnoreAppLoadFail"), Z("Campon"), I("LockMemSig"),
	S("EnvFile"), E("EnvFileMode", "WdEnvFileModeEnum"), END
};

static const field_t addsvcFields[] = {
	S("SvcName"), E("SvcClass", "SvcClassEnum"), E("SvcType", "SvcTypeEnum"), S("ExecName"),
	S("CmdLineArgs"), S("StartCmd"), S("StartCmdArgs"), S("StartCmdRedir"), S("StopCmd"),
	S("StopCmdArgs"), S("StopCmdRedir"), S("RestartCmd"), S("RestartCmdArgs"),
	S("RestartCmdRedir"), S("RecovScr"), S("RecovScrRedir"), S("FailScr"), S("FailScrRedir"),
	I("MaxWaitTime"), S("Directory"), I("Priority"), I("ShutdownWait"), I("RetryTime"),
	I("MaxRetries"), I("FailedRetryTime"), I("ShutdownPos"), Z("IgnoreAppLoadFail"),
	S("Uid"), S("Gid"), Z("OnShutdown"), I("LockMemSig"), S("EnvFile"),
	E("EnvFileMode", "WdEnvFileModeEnum"), END
};

/* Sent after addsvc's fields: the number of misc processes, then these for each one. */
static const field_t addsvcMiscFields[] = {
	S("ExeName"), S("Arguments"), I("Priority"), I("LockMemSig"), END
};

static const field_t listwatchFields[] = {
	S("AppName"), S("ExeName"), S("Argument"), S("Directory"), I("StartupWait"),
	I("Priority"), I("Pid"), I("ShutdownWait"), I("MaxRetries"), I("RetryTime"),
	I("FailedRetryTime"), I("ShutdownPos"), I("StartTime"), I("Time"), S("RecovScr"),
	S("RecovScrRedir"), S("FailScr"), S("FailScrRedir"), I("CoreLim"),
	Z("IgnoreAppLoadFail"), S("Uid"), S("Gid"), Z("OffBoot"), Z("OnShutdown"),
	E("State", "WdStatesEnum"), I("WaitStatus"), Z("Preserve"), I("LockMemSig"),
	S("EnvFile"), E("EnvFileMode", "WdEnvFileModeEnum"), END
};

static const field_t listwatchAppFields[] = {
	I("ShutdownType"), I("HbeatOk"), I("PrioBoost"), I("HbeatTime"), I("Instance"),
	Z("AckExitCode"), Z("Campon"), S("Redir"), END
};

/* A service's misc processes follow these: their number, then their fields for each one. */
static const field_t listwatchSvcFields[] = {
	E("SvcClass", "SvcClassEnum"), E("SvcType", "SvcTypeEnum"), S("StartCmd"),
	S("StartCmdArgs"), S("StartCmdRedir"), S("StopCmd"), S("StopCmdArgs"), S("StopCmdRedir"),
	S("RestartCmd"), S("RestartCmdArgs"), S("RestartCmdRedir"), I("MaxWaitTime"),
	I("BgTime"), END
};

static const field_t listwatchMiscFields[] = {
	S("ExeName"), S("Arguments"), I("Pid"), I("Priority"), I("StartTime"), I("LockMemSig"),
	END
};

/* A growing text buffer: the request, or watchd's answer. */
typedef struct {
	char *data;
	size_t len;
	size_t cap;
} buf_t;

static void put(buf_t *b, const char *s, size_t n)
{
	if (b->len + n + 1 > b->cap) {
		b->cap = (b->len + n + 1) * 2;
		b->data = realloc(b->data, b->cap);
	}
	memcpy(b->data + b->len, s, n);
	b->len += n;
	b->data[b->len] = '\0';
}

/* Appends one value, after the tab that separates it from the one before. */
static void putStr(buf_t *b, const char *s)
{
	put(b, "\t", 1);
	put(b, s, strlen(s));
}

static void putInt(buf_t *b, long v)
{
	char num[24];

	snprintf(num, sizeof(num), "%ld", v);
	putStr(b, num);
}

/* Appends a String, or an enum's name(); null is sent as an empty value. */
static void putObj(JNIEnv *env, buf_t *b, jobject o)
{
	jstring s = o;
	const char *chars;

	if (o != NULL && !(*env)->IsInstanceOf(env, o, (*env)->FindClass(env, "java/lang/String")))
		s = (*env)->CallObjectMethod(env, o, (*env)->GetMethodID(env,
				(*env)->GetObjectClass(env, o), "name", "()Ljava/lang/String;"));
	if (s == NULL) {
		putStr(b, "");
		return;
	}
	chars = (*env)->GetStringUTFChars(env, s, NULL);
	putStr(b, chars);
	(*env)->ReleaseStringUTFChars(env, s, chars);
}

/* The JNI type of a field, as it stands in a method signature. */
static void typeSig(const field_t *f, char *sig, size_t n)
{
	if (f->type == 'S')
		snprintf(sig, n, "Ljava/lang/String;");
	else if (f->type == 'E')
		snprintf(sig, n, "L" PKG "%s;", f->cls);
	else
		snprintf(sig, n, "%c", f->type == 'P' ? 'I' : f->type);
}

/* Appends every field of bean through its getters; -1 with a Java exception pending. */
static int putFields(JNIEnv *env, buf_t *b, jobject bean, const field_t *f)
{
	jclass cls = (*env)->GetObjectClass(env, bean);
	char name[64], type[80], sig[96];
	jmethodID get;
	jint v;

	for (; f->name != NULL; f++) {
		snprintf(name, sizeof(name), "get%s", f->name);
		typeSig(f, type, sizeof(type));
		snprintf(sig, sizeof(sig), "()%s", type);
		if ((get = (*env)->GetMethodID(env, cls, name, sig)) == NULL)
			return -1;
		switch (f->type) {
		case 'I':
		case 'P':
			v = (*env)->CallIntMethod(env, bean, get);
			putInt(b, (f->type == 'P' && v == 0) ? getpid() : v);
			break;
		case 'Z':
			putInt(b, (*env)->CallBooleanMethod(env, bean, get) ? 1 : 0);
			break;
		default:
			putObj(env, b, (*env)->CallObjectMethod(env, bean, get));
		}
		if ((*env)->ExceptionCheck(env))
			return -1;
	}
	return 0;
}

/* The constant of enum cls named name, or NULL (nothing pending) when it has none. */
static jobject enumValue(JNIEnv *env, const char *cls, const char *name)
{
	char sig[96];
	jclass c;
	jobject o;

	snprintf(sig, sizeof(sig), PKG "%s", cls);
	c = (*env)->FindClass(env, sig);
	snprintf(sig, sizeof(sig), "(Ljava/lang/String;)L" PKG "%s;", cls);
	o = (*env)->CallStaticObjectMethod(env, c, (*env)->GetStaticMethodID(env, c, "valueOf", sig),
			(*env)->NewStringUTF(env, name));
	if ((*env)->ExceptionCheck(env)) {
		(*env)->ExceptionClear(env);
		return NULL;
	}
	return o;
}

/* Throws jftWdException(ret, reas); codes that are not constants give a communication error. */
static void throwWd(JNIEnv *env, const char *ret, const char *reas)
{
	jclass exc = (*env)->FindClass(env, PKG "jftWdException");
	jobject r = enumValue(env, "WdReturnCodesEnum", ret);
	jobject s = enumValue(env, "WdReasonCodesEnum", reas);

	if (r == NULL || s == NULL) {
		r = enumValue(env, "WdReturnCodesEnum", "WD_COMMUNICATION_ERROR");
		s = enumValue(env, "WdReasonCodesEnum", "WD_SOCKET_ERROR");
	}
	(*env)->Throw(env, (*env)->NewObject(env, exc, (*env)->GetMethodID(env, exc, "<init>",
			"(L" PKG "WdReturnCodesEnum;L" PKG "WdReasonCodesEnum;)V"), r, s));
}

static void throwCommError(JNIEnv *env)
{
	throwWd(env, "WD_COMMUNICATION_ERROR", "WD_SOCKET_ERROR");
}

/*
* Sends the request in req to watchd and reads the answer into ans. Returns the
* lines after the first when watchd answered WD_ACK WD_COMMAND_SUCCEEDED, else
* NULL with jftWdException pending. Frees req.
*/
static char *transact(JNIEnv *env, buf_t *req, buf_t *ans)
{
	struct sockaddr_un addr;
	const char *path = getenv("WATCHD_SOCKET");
	char ret[64], reas[64], chunk[4096], *rest;
	ssize_t n = 0;
	size_t sent = 0;
	int fd;

	put(req, "\n", 1);
	memset(&addr, 0, sizeof(addr));
	addr.sun_family = AF_UNIX;
	strncpy(addr.sun_path, path != NULL ? path : DEFAULT_WATCHD_SOCKET, sizeof(addr.sun_path) - 1);
	fd = socket(AF_UNIX, SOCK_STREAM, 0);
	if (fd >= 0 && connect(fd, (struct sockaddr *)&addr, sizeof(addr)) == 0) {
		while (sent < req->len && (n = send(fd, req->data + sent, req->len - sent, MSG_NOSIGNAL)) > 0)
			sent += n;
		while (n > 0 && (n = read(fd, chunk, sizeof(chunk))) > 0)
			put(ans, chunk, n);
	}
	if (fd >= 0)
		close(fd);
	free(req->data);

	if (n < 0 || ans->data == NULL || (rest = strchr(ans->data, '\n')) == NULL
			|| sscanf(ans->data, "%63s %63s", ret, reas) != 2) {
		throwCommError(env);
		return NULL;
	}
	if (strcmp(ret, "WD_ACK") != 0 || strcmp(reas, "WD_COMMAND_SUCCEEDED") != 0) {
		throwWd(env, ret, reas);
		return NULL;
	}
	return rest + 1;
}

/* Sends a request and frees what it used; any answer but success leaves an exception pending. */
static void request(JNIEnv *env, buf_t *req)
{
	buf_t ans = { NULL, 0, 0 };

	transact(env, req, &ans);
	free(ans.data);
}

/* Sends call with every field of bean. */
static void requestBean(JNIEnv *env, const char *call, jobject bean, const field_t *fields)
{
	buf_t req = { NULL, 0, 0 };

	put(&req, call, strlen(call));
	if (putFields(env, &req, bean, fields) == 0)
		request(env, &req);
	else
		free(req.data);
}

/* Cuts the next piece, ended by sep or the end, off *cur; NULL when there is none left. */
static char *nextTok(char **cur, char sep)
{
	char *t = *cur, *end;

	if (t == NULL)
		return NULL;
	end = strchr(t, sep);
	if (end != NULL) {
		*end = '\0';
		*cur = end + 1;
	} else
		*cur = NULL;
	return t;
}

/*
* Sets every field of bean through its setters from the tab-separated values
* at *cur. -1 with a Java exception pending; -2, nothing pending, when the
* answer lacks a value or names no constant of an enum.
*/
static int setFields(JNIEnv *env, jobject bean, const field_t *f, char **cur)
{
	jclass cls = (*env)->GetObjectClass(env, bean);
	char name[64], type[80], sig[96], *val;
	jmethodID set;
	jobject o;

	for (; f->name != NULL; f++) {
		if ((val = nextTok(cur, '\t')) == NULL)
			return -2;
		snprintf(name, sizeof(name), "set%s", f->name);
		typeSig(f, type, sizeof(type));
		snprintf(sig, sizeof(sig), "(%s)V", type);
		if ((set = (*env)->GetMethodID(env, cls, name, sig)) == NULL)
			return -1;
		if (f->type == 'I')
			(*env)->CallVoidMethod(env, bean, set, (jint)strtol(val, NULL, 10));
		else if (f->type == 'Z')
			(*env)->CallVoidMethod(env, bean, set, (jboolean)(strtol(val, NULL, 10) != 0));
		else {
			o = f->type == 'S' ? (*env)->NewStringUTF(env, val) : enumValue(env, f->cls, val);
			if (o == NULL)
				return (*env)->ExceptionCheck(env) ? -1 : -2;
			(*env)->CallVoidMethod(env, bean, set, o);
		}
		if ((*env)->ExceptionCheck(env))
			return -1;
	}
	return 0;
}

/* A new bean of class cls (in this package) through its no-argument constructor. */
static jobject newBean(JNIEnv *env, const char *cls)
{
	char name[96];
	jclass c;

	snprintf(name, sizeof(name), PKG "%s", cls);
	c = (*env)->FindClass(env, name);
	return (*env)->NewObject(env, c, (*env)->GetMethodID(env, c, "<init>", "()V"));
}

/* One listwatch answer line, from after its kind, into a new listwatchSvcBean's fields. */
static int setSvcFields(JNIEnv *env, jobject bean, char **cur)
{
	jclass miscCls = (*env)->FindClass(env, PKG "listwatchMiscProcsBean");
	jobjectArray misc;
	jobject proc;
	char *num;
	int rc, i, count;

	if ((rc = setFields(env, bean, listwatchSvcFields, cur)) != 0)
		return rc;
	if ((num = nextTok(cur, '\t')) == NULL)
		return -2;
	count = (int)strtol(num, NULL, 10);
	misc = (*env)->NewObjectArray(env, count < 0 ? 0 : count, miscCls, NULL);
	for (i = 0; i < count; i++) {
		proc = newBean(env, "listwatchMiscProcsBean");
		if ((rc = setFields(env, proc, listwatchMiscFields, cur)) != 0)
			return rc;
		(*env)->SetObjectArrayElement(env, misc, i, proc);
		(*env)->DeleteLocalRef(env, proc);
	}
	(*env)->CallVoidMethod(env, bean, (*env)->GetMethodID(env, (*env)->GetObjectClass(env, bean),
			"setMiscProcs", "([L" PKG "listwatchMiscProcsBean;)V"), misc);
	return (*env)->ExceptionCheck(env) ? -1 : 0;
}

JNIEXPORT jint JNICALL Java_com_jaltatia_watchd_jft_jftAPI_getUnspecifiedProcessPriority
	(JNIEnv *env, jclass cls)
{
	return UNSPECIFIED_PROCESS_PRIORITY;
}

JNIEXPORT jint JNICALL Java_com_jaltatia_watchd_jft_jftAPI_getMaxSvcMiscProcs
	(JNIEnv *env, jclass cls)
{
	return MAX_SVC_MISC_PROCS;
}

JNIEXPORT void JNICALL Java_com_jaltatia_watchd_jft_jftAPI_addproc
	(JNIEnv *env, jobject api, jobject ap)
{
	requestBean(env, "addproc", ap, addprocFields);
}

JNIEXPORT void JNICALL Java_com_jaltatia_watchd_jft_jftAPI_addsvc
	(JNIEnv *env, jobject api, jboolean update, jobject as)
{
	buf_t req = { NULL, 0, 0 };
	jobjectArray misc;
	jsize i, count;
	int rc;

	put(&req, "addsvc", 6);
	putInt(&req, update ? 1 : 0);
	rc = putFields(env, &req, as, addsvcFields);
	if (rc == 0) {
		misc = (*env)->CallObjectMethod(env, as, (*env)->GetMethodID(env,
				(*env)->GetObjectClass(env, as), "getMiscProcs", "()[L" PKG "addsvcMiscProcsBean;"));
		count = misc != NULL ? (*env)->GetArrayLength(env, misc) : 0;
		putInt(&req, count);
		for (i = 0; i < count && rc == 0; i++)
			rc = putFields(env, &req, (*env)->GetObjectArrayElement(env, misc, i), addsvcMiscFields);
	}
	if (rc == 0)
		request(env, &req);
	else
		free(req.data);
}

JNIEXPORT void JNICALL Java_com_jaltatia_watchd_jft_jftAPI_regwatch
	(JNIEnv *env, jobject api, jobject rw)
{
	requestBean(env, "regwatch", rw, regwatchFields);
}

/* A target that is wholly a number, decimal or 0x hex, is a pid; anything else is a name. */
JNIEXPORT void JNICALL Java_com_jaltatia_watchd_jft_jftAPI_delwatch
	(JNIEnv *env, jobject api, jstring groupName)
{
	buf_t req = { NULL, 0, 0 };
	const char *target = (*env)->GetStringUTFChars(env, groupName, NULL);
	char *end;
	long pid = strtol(target, &end, 0);

	put(&req, "delwatch", 8);
	if (target[0] != '\0' && !isspace((unsigned char)target[0]) && *end == '\0') {
		putStr(&req, "pid");
		putInt(&req, pid);
	} else {
		putStr(&req, "name");
		putStr(&req, target);
	}
	(*env)->ReleaseStringUTFChars(env, groupName, target);
	request(env, &req);
}

JNIEXPORT void JNICALL Java_com_jaltatia_watchd_jft_jftAPI_shutdownproc
	(JNIEnv *env, jobject api, jstring name, jobject sync, jobject campon, jobject reboot,
	jobject planned)
{
	buf_t req = { NULL, 0, 0 };

	put(&req, "shutdownproc", 12);
	putObj(env, &req, name);
	putObj(env, &req, sync);
	putObj(env, &req, campon);
	putObj(env, &req, reboot);
	putObj(env, &req, planned);
	request(env, &req);
}

JNIEXPORT void JNICALL Java_com_jaltatia_watchd_jft_jftAPI_shutdownsvc
	(JNIEnv *env, jobject api, jstring name, jobject sync, jobject reregister)
{
	buf_t req = { NULL, 0, 0 };

	put(&req, "shutdownsvc", 11);
	putObj(env, &req, name);
	putObj(env, &req, sync);
	putObj(env, &req, reregister);
	request(env, &req);
}

JNIEXPORT void JNICALL Java_com_jaltatia_watchd_jft_jftAPI_listwatch
	(JNIEnv *env, jobject api, jobject list, jboolean regwatch, jstring groupName)
{
	buf_t req = { NULL, 0, 0 }, ans = { NULL, 0, 0 };
	jmethodID add = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, list), "add",
			"(Ljava/lang/Object;)Z");
	char *rest, *line, *kind;
	jobject bean;
	int rc = 0;

	put(&req, "listwatch", 9);
	putInt(&req, regwatch ? 1 : 0);
	putObj(env, &req, groupName);
	rest = transact(env, &req, &ans);
	while (rc == 0 && (line = nextTok(&rest, '\n')) != NULL) {
		if (line[0] == '\0')
			continue;
		(*env)->PushLocalFrame(env, 64);
		kind = nextTok(&line, '\t');
		if (strcmp(kind, "application") == 0) {
			bean = newBean(env, "listwatchAppBean");
			if ((rc = setFields(env, bean, listwatchFields, &line)) == 0)
				rc = setFields(env, bean, listwatchAppFields, &line);
		} else if (strcmp(kind, "service") == 0) {
			bean = newBean(env, "listwatchSvcBean");
			if ((rc = setFields(env, bean, listwatchFields, &line)) == 0)
				rc = setSvcFields(env, bean, &line);
		} else
			rc = -2;
		if (rc == 0)
			(*env)->CallBooleanMethod(env, list, add, bean);
		(*env)->PopLocalFrame(env, NULL);
	}
	if (rc == -2)
		throwCommError(env);
	free(ans.data);
}

/* A heartbeat for appName, with its timeout in seconds, or, with no name, for the entry with pid. */
static void hbeat(JNIEnv *env, jstring appName, jint hbeatTime, jint pid)
{
	buf_t req = { NULL, 0, 0 };

	put(&req, "hbeat", 5);
	putObj(env, &req, appName);
	putInt(&req, hbeatTime);
	putInt(&req, pid);
	request(env, &req);
}

JNIEXPORT void JNICALL Java_com_jaltatia_watchd_jft_jftAPI_hbeat__Ljava_lang_String_2I
	(JNIEnv *env, jobject api, jstring appName, jint hbeatTime)
{
	hbeat(env, appName, hbeatTime, 0);
}

JNIEXPORT void JNICALL Java_com_jaltatia_watchd_jft_jftAPI_hbeat__I
	(JNIEnv *env, jobject api, jint pid)
{
	hbeat(env, NULL, 0, pid);
}
